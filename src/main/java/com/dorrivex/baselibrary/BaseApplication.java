/*
 * Sets up process-wide services when the app starts: a static block installs the pull-to-refresh
 * header and footer factories at class load, and onCreate initializes screen-size adaptation,
 * logging, toasts, activity tracking, other components, crash reporting and startup work, in that
 * order. The static instance is assigned before anything else, so getInstance is non-null even in
 * the LeakCanary analyzer process, where onCreate returns early and nothing else is set up. A
 * lifecycle callback keeps ActivityStack in step with every created and destroyed activity and
 * hands each destroyed one to the leak watcher.
 */
package com.dorrivex.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dorrivex.baselibrary.config.ComponentInitializer;
import com.dorrivex.baselibrary.tracker.ActivityTracker;
import com.dorrivex.baselibrary.utils.ActivityStack;
import com.dorrivex.baselibrary.utils.AppStartupHelper;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import me.jessyan.autosize.AutoSize;

public class BaseApplication extends MultiDexApplication {
      static {
            //设置Header样式
            SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                    new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate));
            //设置Footer样式
            SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));
      }

      @Override
      protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // Runs right after the base context is attached and before onCreate, so classes in
            // secondary dex files can load from then on.
            android.support.multidex.MultiDex.install(this);
      }

      private static BaseApplication instance;

      public static BaseApplication getInstance() {
            return instance;
      }

      private RefWatcher refWatcher;

      @Override
      public void onCreate() {

            super.onCreate();

            // Assigned first so that getInstance, which is used below for the crash-report
            // strategy, already returns this object.
            instance = this;

            //在主进程中初始化
            if (LeakCanary.isInAnalyzerProcess(this)) {
                  // Returning here leaves refWatcher null and registers no lifecycle callbacks, so
                  // onActivityDestroyed never reaches refWatcher.watch in the analyzer process.
                  return;
            }
            // RefWatcher.DISABLED is LeakCanary's watcher that does nothing, so watching each
            // destroyed activity records no leaks.
            refWatcher = RefWatcher.DISABLED;

            //适配
            AutoSize.initCompatMultiProcess(this);

            //Log日志打印
            PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodOffset(0).tag("tiku").build();
            Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
                  @Override
                  public boolean isLoggable(int priority, String tag) {
                        // Returning false for every priority and tag means no Logger call prints
                        // through this adapter, whatever the strategy says.
                        return false;
                  }
            });
            // Registered only after refWatcher is assigned, because the destroy callback
            // dereferences it.
            registerActivityCallbacks();
            //初始化吐司框架
            ToastUtils.init(this, new ToastBlackStyle());
            initUtils();
            ComponentInitializer.init(this);
            //初始化Bugly
            String processName = getProcessName(android.os.Process.myPid());
            String packageName = getPackageName();
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(getInstance());
            // Upload is allowed when this process's name equals the package name, which marks the
            // main process, or when the name could not be read; any other process name gives
            // false.
            userStrategy.setUploadProcess(processName == null || processName.equals(packageName));
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, userStrategy);
            AppStartupHelper.init();
      }


      public RefWatcher getRefWatcher() {
            return refWatcher;
      }

      private void initUtils() {
            ActivityTracker.init(instance);
      }

      /**
       * 获取进程号对应的进程名
       *
       * @param pid 进程号
       * @return 进程名
       */
      private static String getProcessName(int pid) {
            BufferedReader reader = null;
            try {
                  // cmdline holds the process name followed by NUL characters; trim strips them,
                  // because it removes every leading and trailing char at or below U+0020.
                  reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                  String processName = reader.readLine();
                  if (!TextUtils.isEmpty(processName)) {
                        processName = processName.trim();
                  }
                  return processName;
            } catch (Throwable e) {
                  e.printStackTrace();
            } finally {
                  try {
                        if (reader != null) {
                              reader.close();
                        }
                  } catch (IOException e) {
                        e.printStackTrace();
                  }
            }
            // Reached only after an exception; like an empty file, which makes readLine return
            // null above, this null makes onCreate allow crash uploads.
            return null;
      }

      private void registerActivityCallbacks() {
            // Lifecycle callbacks exist from API 14 on; below that nothing is registered and
            // ActivityStack never receives activities.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                  registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle bundle) {
                              //管理应用的activity
                              ActivityStack.getInstance().addActivity(activity);
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {

                        }

                        @Override
                        public void onActivityResumed(Activity activity) {

                        }

                        @Override
                        public void onActivityPaused(Activity activity) {

                        }

                        @Override
                        public void onActivityStopped(Activity activity) {

                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                              ActivityStack.getInstance().removeActivity(activity);
                              // Runs after removal from ActivityStack, so the stack no longer
                              // references the destroyed activity when it is watched.
                              refWatcher.watch(activity);
                        }
                  });
            }
      }

}
