package com.dorrivex.baselibrary.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The registered activities, so that they can be finished together (log out, forced log out,
 * leaving the app). Activities are held weakly.
 */
public class ActivityRegistry {
      private static final ActivityRegistry INSTANCE = new ActivityRegistry();
      private final List<WeakReference<Activity>> activities = new ArrayList<>();

      public static ActivityRegistry getInstance() {
            return INSTANCE;
      }

      public void register(Activity activity) {
            activities.add(new WeakReference<>(activity));
      }

      public void finishAll() {
            finishAllExcept(null);
      }

      /**
       * Finishes every registered activity except those of the given class, which stay registered.
       */
      public void finishAllExcept(Class<?> keep) {
            List<WeakReference<Activity>> kept = new ArrayList<>();
            for (WeakReference<Activity> reference : activities) {
                  Activity activity = reference.get();
                  if (activity == null) {
                        continue;
                  }
                  if (activity.getClass() == keep) {
                        kept.add(reference);
                  } else if (!activity.isFinishing()) {
                        activity.finish();
                  }
            }
            activities.clear();
            activities.addAll(kept);
      }

      public void clear() {
            finishAll();
      }
}
