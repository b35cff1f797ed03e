/*
 * Hides the keyboard through KeyboardUtils and reads the installed version name from the package
 * manager.
 */
package com.dorrivex.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.dorrivex.baselibrary.utils.KeyboardUtils;

/**
 * The app's own facts (its version) and its keyboard.
 */
public class AppUtil {
      public static void hideKeyboard(View view) {
            KeyboardUtils.hideSoftInput(view);
      }

      /**
       * The manifest's versionName, e.g. "1.2.10".
       */
      public static String getVersionName(Context context) {
            try {
                  return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                  // The lookup is for the app's own package, so the checked exception is rethrown
                  // unchecked instead of being declared.
                  throw new IllegalStateException(e);
            }
      }
}
