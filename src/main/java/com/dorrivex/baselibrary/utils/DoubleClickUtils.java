package com.dorrivex.baselibrary.utils;

import android.os.SystemClock;

/**
 * 连续两次点击判断
 */
public class DoubleClickUtils {
    private static final long INTERVAL = 2000;
    private static long lastClickTime = -INTERVAL;

    /**
     * True when this call comes within INTERVAL of the one before, which then starts nothing new.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            lastClickTime = -INTERVAL;
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
