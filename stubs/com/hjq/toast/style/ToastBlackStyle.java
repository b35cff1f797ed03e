/* Stand-in for hjq ToastUtils (com.hjq.toast.style): the black style, shown in the screen's centre. */
package com.hjq.toast.style;

import android.view.Gravity;

public class ToastBlackStyle implements IToastStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
