/* Stand-in for hjq TitleBar (com.hjq.bar): the listener for taps on the bar's three views. */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
