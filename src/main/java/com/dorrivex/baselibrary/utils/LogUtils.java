/*
 * Writes a debug-level message under the given tag.
 */
package com.dorrivex.baselibrary.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {
      public static void log(String tag, String message) {
            Log.d(tag, message);
      }
}
