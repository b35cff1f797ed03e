/*
 * Stores and reads strings in the default shared preferences of the context.
 */
package com.dorrivex.baselibrary.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's key-value store (its default SharedPreferences).
 */
public class SPUtil {
      public static void putString(Context context, String key, String value) {
            // apply writes to disk in the background; a getString right afterwards already sees
            // the new value.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
      }

      public static String getString(Context context, String key, String defValue) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
      }
}
