/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): base of headers and footers.
   Either it is the view itself (the (Context, AttributeSet, int) constructor), or it wraps another
   view and passes every call on to that view when the view is itself a RefreshInternal. */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class InternalAbstract extends RelativeLayout implements RefreshInternal {

    private final View wrappedView;
    private final RefreshInternal wrappedInternal;

    protected InternalAbstract(@NonNull View wrapped) {
        this(wrapped, wrapped instanceof RefreshInternal ? (RefreshInternal) wrapped : null);
    }

    protected InternalAbstract(@NonNull View wrapped, @Nullable RefreshInternal wrappedInternal) {
        super(wrapped.getContext(), null, 0);
        this.wrappedView = wrapped;
        this.wrappedInternal = wrappedInternal == this ? null : wrappedInternal;
    }

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.wrappedView = null;
        this.wrappedInternal = null;
    }

    @NonNull
    @Override
    public View getView() {
        return wrappedView != null ? wrappedView : this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Without a wrapped internal this is always Translate; the library's base instead reads
        // the wrapped view's SmartRefreshLayout layout params and returns their spinner style, or
        // Scale for a zero or match-parent height.
        return wrappedInternal != null ? wrappedInternal.getSpinnerStyle() : SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (wrappedInternal != null) {
            wrappedInternal.setPrimaryColors(colors);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if (wrappedInternal != null) {
            wrappedInternal.onInitialized(kernel, height, maxDragHeight);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (wrappedInternal != null) {
            wrappedInternal.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (wrappedInternal != null) {
            wrappedInternal.onReleased(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (wrappedInternal != null) {
            wrappedInternal.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return wrappedInternal != null ? wrappedInternal.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (wrappedInternal != null) {
            wrappedInternal.onHorizontalDrag(percentX, offsetX, offsetMax);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return wrappedInternal != null && wrappedInternal.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        if (wrappedInternal != null) {
            wrappedInternal.onStateChanged(refreshLayout, oldState, newState);
        }
    }
}
