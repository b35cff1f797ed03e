package com.dorrivex.baselibrary.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * A form page: the keyboard stays down until a field is tapped, and the page shrinks above it.
 */
public class PageUtil {
      public static void init(Activity activity) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
}
