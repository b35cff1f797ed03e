/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): the plain text header that
   says what a pull down will do and whether it is refreshing. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsHeader extends InternalAbstract implements RefreshHeader {

    private final TextView titleText;

    public ClassicsHeader(Context context) {
        super(context, null, 0);
        // Only a title text is built; the library's classic header also has an arrow, a progress
        // image and a last-update time.
        titleText = new TextView(context);
        titleText.setTextColor(Color.DKGRAY);
        titleText.setTextSize(16);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("下拉可以刷新");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleText, params);
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    /** Translate, the only style, is what InternalAbstract reports. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // success is ignored here; the library shows a failure text when it is false.
        titleText.setText("刷新完成");
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                break;
            case Refreshing:
                titleText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }
}
