/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): the calls a refresh layout
   makes on its header or footer while the user pulls, releases and the refresh or load finishes. */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    /** The view the layout places above (header) or below (footer) its content. */
    @NonNull
    View getView();

    /** How the view moves while the content is pulled. */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the view has been measured, with its height and the furthest it may be pulled. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** Called on every change of the pull offset; percent is offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Called when the finger lets go past the height, just before the refresh or load starts. */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when the refresh or load starts. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when the refresh or load finishes; returns how long (ms) the finished look wants to stay. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /** Called while pulling, when isSupportHorizontalDrag() is true, with the finger's horizontal place. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                        @NonNull RefreshState newState);
}
