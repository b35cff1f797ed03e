/* Stand-in for AutoSize (me.jessyan.autosize), the screen-density adaptation library. This stand-in
 * does nothing: screens keep the density the system gives them. */
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {

    public static void initCompatMultiProcess(Context context) {
    }
}
