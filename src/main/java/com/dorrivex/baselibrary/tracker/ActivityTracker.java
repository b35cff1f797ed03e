/*
 * Logs screen resume and pause events by class name, but only after init has stored the
 * application.
 */
package com.dorrivex.baselibrary.tracker;

import android.app.Activity;
import android.app.Application;

import com.orhanobut.logger.Logger;

/**
 * Follows the screens the user sees: BaseActivity reports each resume and pause.
 */
public class ActivityTracker {
      private static Application application;

      public static void init(Application app) {
            application = app;
      }

      /**
       * Before init, the call does nothing.
       */
      public static void onResume(Activity activity) {
            if (application != null) {
                  Logger.d("resume " + activity.getClass().getSimpleName());
            }
      }

      public static void onPause(Activity activity) {
            if (application != null) {
                  Logger.d("pause " + activity.getClass().getSimpleName());
            }
      }
}
