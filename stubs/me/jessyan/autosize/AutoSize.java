/* Stand-in for AutoSize (me.jessyan.autosize), the screen-density adaptation library. This stand-in
 * only records the application context: it does not change any display density, so screens keep
 * the density the system gives them. */
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {

    private static Context sContext;

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        sContext = context.getApplicationContext();
    }
}
