/*
 * Small static helpers: time strings for the players, activity and screen checks, and a
 * network-type code.
 */
package tech.galrera.yikao.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

import java.util.Locale;

/**
 * Play times, the screen and the network for the players.
 */
public class TimeUtils {

    /**
     * e.g. 65000 ms gives "01:05", 3725000 ms gives "1:02:05".
     */
    public static String formatTime(long ms) {
        // Division truncates, so 999 ms gives "00:00" and 61999 ms gives "01:01"; the unpadded
        // hour field appears only from 3600000 ms on.
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Widens the int and reuses formatTime, so the output is identical for the same value.
     */
    public static String formatDuration(int ms) {
        return formatTime(ms);
    }

    /**
     * False for null, finishing or destroyed, so callers can skip UI work on an activity that is
     * going away.
     */
    public static boolean isActivityValid(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int getScreenWidth(FragmentActivity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 0 none, 1 wifi, 2 mobile, 3 both.
     */
    public static int getNetworkType(Context context) {
        // Each connected network adds its own bit, wifi 1 and mobile 2, and a null NetworkInfo
        // adds nothing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        int type = 0;
        if (wifi != null && wifi.isConnected()) {
            type += 1;
        }
        if (mobile != null && mobile.isConnected()) {
            type += 2;
        }
        return type;
    }
}
