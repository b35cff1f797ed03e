/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a centered, tinted SpinnerDrawable in
 * an ImageView only while refreshing. The layout drives it: onStateChanged toggles the image's
 * visibility, onStartAnimator starts the spinner, and onFinish stops it and hides it.
 */
package tech.galrera.yikao.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import tech.galrera.yikao.R;

/**
 * 全局刷新的header
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    private SpinnerDrawable spinnerDrawable;
    private ImageView refreshingImage;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Centers the 25dp image inside a header that is at least 60dp tall.
        setGravity(Gravity.CENTER);

        spinnerDrawable = new SpinnerDrawable();

        refreshingImage = new ImageView(context);

        spinnerDrawable.setColor(ContextCompat.getColor(context, R.color.colorLine));
        refreshingImage.setImageDrawable(spinnerDrawable);
        // Width and height both take DensityUtil.dp2px(25), so the image is square.
        addView(refreshingImage, DensityUtil.dp2px(25), DensityUtil.dp2px(25));

        setMinimumHeight(DensityUtil.dp2px(60));
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // The spinner starts only here and stops in onFinish.
        spinnerDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        spinnerDrawable.stop();
        refreshingImage.setVisibility(GONE);
        // The spinner stops and the image hides before 500 is returned, which RefreshHeader treats
        // as the milliseconds to wait before closing the header.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Other states, such as ReleaseToRefresh, leave visibility unchanged; e.g. a pull hides
        // the image, Refreshing shows it, and onFinish hides it again.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                refreshingImage.setVisibility(GONE);
                break;
            case Refreshing:
                refreshingImage.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int offsetMax) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is reported as unsupported, so the empty onHorizontalDrag needs no
        // logic.
        return false;
    }
}
