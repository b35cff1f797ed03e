package tech.galrera.yikao.event;

/**
 * 描  述：科目更新Event<br />
 */

public class SubjectUpdateEvent {
}
