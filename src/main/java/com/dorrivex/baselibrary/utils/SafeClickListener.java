package com.dorrivex.baselibrary.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click within MIN_INTERVAL of the one it handled.
 */
public abstract class SafeClickListener implements View.OnClickListener {
      private static final long MIN_INTERVAL = 500;
      private long lastClickTime = -MIN_INTERVAL;

      @Override
      public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime >= MIN_INTERVAL) {
                  lastClickTime = now;
                  onSafeClick(v);
            }
      }

      protected abstract void onSafeClick(View v);
}
