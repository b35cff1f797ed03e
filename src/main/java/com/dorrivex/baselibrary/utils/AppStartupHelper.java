package com.dorrivex.baselibrary.utils;

import android.os.SystemClock;

import com.orhanobut.logger.Logger;

/**
 * The last step of the application's start: notes how long the start took.
 */
public class AppStartupHelper {
      public static void init() {
            Logger.d("app started in " + (SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis()) + " ms");
      }
}
