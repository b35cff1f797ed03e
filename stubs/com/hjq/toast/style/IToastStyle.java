/* Stand-in for hjq ToastUtils (com.hjq.toast.style): where a toast is placed on screen. */
package com.hjq.toast.style;

public interface IToastStyle {

    /** A Gravity value. */
    int getGravity();

    /** Offsets from that gravity, in pixels. */
    int getXOffset();

    int getYOffset();
}
