/*
 * Holds the per-screen work that BaseActivity hands off, and one app-wide language in the static
 * appLocale. setLocale stores appLocale and rewrites the running activity's resources.
 * attachBaseContext applies appLocale to each screen as it is created, and onConfigurationChanged
 * puts it back when the system changes the configuration. The enabled flag gates only those two
 * callbacks: setLocale and reset still work when it is off. A delegate lazily creates one progress
 * dialog and reuses it, while errors go out as toasts.
 */
package com.dorrivex.baselibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dorrivex.baselibrary.network.ApiException;
import com.hjq.toast.ToastUtils;

import java.util.Locale;

/**
 * Work BaseActivity hands on: the app's language, full screen, the progress dialog, and telling
 * the user of errors. The language is the app's, shared by every screen.
 */
public class ActivityDelegate {
      /**
       * Static, so one setLocale call reaches every screen created after it; null means the
       * system's language is followed.
       */
      private static Locale appLocale;

      private final BaseActivity activity;
      private ProgressDialog progressDialog;

      /**
       * 是否自动处理语言
       */
      public boolean enabled = true;

      public ActivityDelegate(BaseActivity activity) {
            this.activity = activity;
      }

      /**
       * The context the activity attaches: the base context with the app's language when one is
       * set.
       */
      public Context attachBaseContext(Context base) {
            // With no language chosen, or with handling turned off, the base context is returned
            // untouched.
            if (!enabled || appLocale == null) {
                  return base;
            }
            // The configuration is copied, so the base context's own configuration is not changed;
            // only the new context carries appLocale.
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(appLocale);
            return base.createConfigurationContext(configuration);
      }

      /**
       * Keeps the app's language when the system configuration changes.
       */
      public void onConfigurationChanged(Configuration newConfig) {
            // Only language and country are compared, so newConfig is rewritten only when the
            // system moved it to another language. No recreate is asked for, because the activity
            // is already handling the change.
            if (enabled && appLocale != null && !isSameLocale(newConfig.locale, appLocale)) {
                  setLocale(appLocale, false);
            }
      }

      public void setEnabled(boolean enabled) {
            this.enabled = enabled;
      }

      /**
       * Sets the app's language; with recreate the screen is built again in it.
       */
      public void setLocale(Locale locale, boolean recreate) {
            appLocale = locale;
            // This changes the current activity's resources in place; screens created later get
            // the language through attachBaseContext instead.
            Configuration configuration = activity.getResources().getConfiguration();
            configuration.setLocale(locale);
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
            if (recreate) {
                  activity.recreate();
            }
      }

      /**
       * Both locales must be non-null. The variant and script are ignored, so zh_CN and zh_TW
       * differ, while two zh_CN locales match.
       */
      public boolean isSameLocale(Locale locale, Locale targetLocale) {
            return locale != null && targetLocale != null
                    && TextUtils.equals(locale.getLanguage(), targetLocale.getLanguage())
                    && TextUtils.equals(locale.getCountry(), targetLocale.getCountry());
      }

      public void setFullScreen(boolean fullScreen) {
            if (fullScreen) {
                  activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                  activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
      }

      /**
       * Back to the system's language.
       */
      public void reset() {
            // setLocale stores the default in appLocale, so the field is nulled afterwards;
            // otherwise the default would stay pinned instead of following the system.
            setLocale(Locale.getDefault(), true);
            appLocale = null;
      }

      public void showProgressDialog() {
            showProgressDialog(null);
      }

      public void showProgressDialog(CharSequence message) {
            // No dialog is opened for a screen that is going away.
            if (activity.isFinishing()) {
                  return;
            }
            // The dialog is built on first use and reused, so calling this repeatedly updates one
            // dialog rather than stacking several. It cannot be cancelled by tapping outside it.
            if (progressDialog == null) {
                  progressDialog = new ProgressDialog(activity);
                  progressDialog.setCanceledOnTouchOutside(false);
            }
            // The no-argument overload passes null here, which clears any earlier message.
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                  progressDialog.show();
            }
      }

      public void hideProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                  progressDialog.dismiss();
            }
      }

      public void showError(Throwable error) {
            String message = error.getMessage();
            // An error with an empty or null message shows its class name instead, e.g. a bare
            // NullPointerException toasts "NullPointerException".
            ToastUtils.show(TextUtils.isEmpty(message) ? error.getClass().getSimpleName() : message);
      }

      public void onApiException(ApiException error) {
            ToastUtils.show(error.getMessage());
      }
}
