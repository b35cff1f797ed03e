package tech.galrera.yikao.event;

/**
 * An empty class with no fields or methods; it carries no data.
 */
public class BaseEvent {
}
