/* Stand-in for hjq TitleBar 6.x (com.hjq.bar): a bar with a left (back) view, a centred title,
 * a right text view and a bottom line; taps on the three views go to the OnTitleBarListener. */
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.ITitleBarStyle;
import com.hjq.bar.style.TitleBarLightStyle;

/**
 * Builds its left, title, right and line views in code from the global style, or from
 * TitleBarLightStyle when none is set, and passes taps on the three text views to the listener.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarStyle sGlobalStyle;

    private final ITitleBarStyle style;
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;
    private OnTitleBarListener listener;

    /** Sets the style that TitleBars created from now on start with. */
    public static void initStyle(ITitleBarStyle style) {
        sGlobalStyle = style;
    }

    /**
     * The library reads its custom XML attributes (title, icons, bar style) from attrs, but here
     * attrs only reaches FrameLayout, so those attributes are ignored.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = sGlobalStyle != null ? sGlobalStyle : new TitleBarLightStyle(context);
        int padding = style.getPaddingHorizontal();

        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.setCompoundDrawablePadding(padding / 2);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getRightSize());
        leftView.setTextColor(style.getRightColor());
        leftView.setSingleLine(true);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleSize());
        titleView.setTextColor(style.getTitleColor());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getRightSize());
        rightView.setTextColor(style.getRightColor());
        rightView.setSingleLine(true);

        lineView = new View(context);
        lineView.setBackground(style.getLineDrawable());

        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // Keeps a long title clear of the left and right views.
        titleParams.leftMargin = padding * 5;
        titleParams.rightMargin = padding * 5;
        addView(titleView, titleParams);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, style.getLineSize(), Gravity.BOTTOM));

        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        if (getBackground() == null) {
            setBackground(style.getBackground());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A bar laid out with wrap_content takes the style's height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    style.getTitleBarHeight() + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shows the drawable as the left view's icon; 0 removes it. */
    public TitleBar setLeftIcon(@DrawableRes int id) {
        Drawable icon = id != 0 ? ContextCompat.getDrawable(getContext(), id) : null;
        leftView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public TitleBar setTitleSize(int unit, float size) {
        titleView.setTextSize(unit, size);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public TitleBar setRightColor(int color) {
        rightView.setTextColor(color);
        return this;
    }

    public TitleBar setRightSize(int unit, float size) {
        rightView.setTextSize(unit, size);
        return this;
    }

    public TextView getRightView() {
        return rightView;
    }
}
