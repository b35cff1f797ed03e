/* Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport). The real SDK sends
 * crashes to Bugly's servers, an outside service that is not available here: this stand-in reports
 * nowhere and installs no crash handler; it logs one line. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        Log.i(TAG, "crash reporting stand-in for app id " + appId + ": crashes are not uploaded"
                + (strategy != null && !strategy.uploadProcess ? " (not the upload process)" : ""));
    }

    public static class UserStrategy {

        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        /** Whether this process is the one that would upload reports. */
        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }
    }
}
