package com.dorrivex.baselibrary.helper;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops a view's repeated taps.
 */
public class FastClickHelper {
      private static final long MIN_INTERVAL = 500;
      private static final Map<View, Long> lastClicks = new WeakHashMap<>();

      /**
       * True when this view was tapped less than MIN_INTERVAL ago; that tap is then ignored.
       */
      public static boolean isFastClick(View view) {
            long now = SystemClock.elapsedRealtime();
            Long last = lastClicks.get(view);
            if (last != null && now - last < MIN_INTERVAL) {
                  return true;
            }
            lastClicks.put(view, now);
            return false;
      }
}
