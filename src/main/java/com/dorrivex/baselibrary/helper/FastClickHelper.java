package com.dorrivex.baselibrary.helper;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击
 */
public class FastClickHelper {
    private static final long INTERVAL = 500;
    private static int lastViewId = View.NO_ID;
    private static long lastClickTime;

    /**
     * True when the same view was clicked less than INTERVAL ago.
     */
    public static boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = view.getId() == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = view.getId();
        lastClickTime = now;
        return fast;
    }
}
