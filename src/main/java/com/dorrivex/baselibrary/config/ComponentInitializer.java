package com.dorrivex.baselibrary.config;

import android.app.Application;

import com.orhanobut.logger.Logger;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Sets up the shared components once the application exists.
 */
public class ComponentInitializer {
      public static void init(Application application) {
            // A request whose screen has gone has no observer left for its error: log it instead
            // of letting RxJava throw it on the main thread.
            RxJavaPlugins.setErrorHandler(error -> Logger.e(error, "undelivered"));
      }
}
