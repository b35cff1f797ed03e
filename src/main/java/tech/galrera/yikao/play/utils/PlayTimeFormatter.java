package tech.galrera.yikao.play.utils;

import tech.galrera.yikao.common.utils.TimeUtils;

/**
 * The video's length as the player shows it.
 */
public class PlayTimeFormatter {
    public static String formatDuration(int ms) {
        return TimeUtils.formatTime(ms);
    }
}
