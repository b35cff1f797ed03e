/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): dp to pixels with the
   screen's density. */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
