/*
 * Relative layout that turns its own resizes into keyboard events: when a listener is set, each
 * size change after the first layout is passed on with a flag that is true when the height shrank.
 */
package tech.galrera.yikao.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenLayout extends RelativeLayout {
    private OnSizeChangedListener sizeChangedListener;

    public KeyboardListenLayout(Context context) {
        super(context);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout oldw and oldh are 0, so the initial sizing is not reported as a
        // keyboard change.
        if (sizeChangedListener != null && oldw != 0 && oldh != 0) {
            // Any height drop counts as shown; a width-only change keeps h equal to oldh and
            // reports false.
            boolean isKeyboardShown = h< oldh;
            sizeChangedListener.onKeyboardChanged(isKeyboardShown, h, oldh);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    public interface OnSizeChangedListener {
        void onKeyboardChanged(boolean isKeyboardshow, int h, int oldh);
    }
}
