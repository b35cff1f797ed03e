/* Stand-in for hjq TitleBar (com.hjq.bar.style): the light look (white bar, dark text). */
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Works out the pixel sizes once from the display metrics, and returns fixed colours and a new
 * ColorDrawable on each call.
 */
public class TitleBarLightStyle implements ITitleBarStyle {

    // Sizes are worked out here so that no Context is kept: the style is held statically.
    private final float titleSize;
    private final float rightSize;
    private final int lineSize;
    private final int height;
    private final int paddingHorizontal;

    public TitleBarLightStyle(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        titleSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, dm);
        rightSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
        lineSize = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm)));
        height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, dm));
        paddingHorizontal = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm));
    }

    @Override
    public Drawable getBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public int getTitleColor() {
        return 0xFF222222;
    }

    @Override
    public int getRightColor() {
        return 0xFF666666;
    }

    @Override
    public float getTitleSize() {
        return titleSize;
    }

    @Override
    public float getRightSize() {
        return rightSize;
    }

    @Override
    public Drawable getLineDrawable() {
        return new ColorDrawable(0xFFECECEC);
    }

    @Override
    public int getLineSize() {
        return lineSize;
    }

    @Override
    public int getTitleBarHeight() {
        return height;
    }

    @Override
    public int getPaddingHorizontal() {
        return paddingHorizontal;
    }
}
