/* Stand-in for hjq TitleBar (com.hjq.bar.style): the look a TitleBar starts with. */
package com.hjq.bar.style;

import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    /** Background of the whole bar. */
    Drawable getBackground();

    int getTitleColor();

    int getRightColor();

    /** Text sizes in pixels. */
    float getTitleSize();

    float getRightSize();

    /** The bottom divider line and its height in pixels. */
    Drawable getLineDrawable();

    int getLineSize();

    /** Height in pixels used when the layout gives the bar no exact height. */
    int getTitleBarHeight();

    /** Horizontal padding in pixels of the left and right views. */
    int getPaddingHorizontal();
}
