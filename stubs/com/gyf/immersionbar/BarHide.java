/* Stand-in for ImmersionBar 3.0 (com.gyf.immersionbar): which system bar to hide. */
package com.gyf.immersionbar;

public enum BarHide {
    /** Hides the status bar; it comes back for a while on a swipe from the edge. */
    FLAG_HIDE_STATUS_BAR
}
