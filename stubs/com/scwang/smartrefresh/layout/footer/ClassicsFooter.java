/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): the plain text footer that
   says what a pull up will do, whether rows are loading, and when there are no more. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends InternalAbstract implements RefreshFooter {

    private final TextView titleText;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        super(context, null, 0);
        // Only a title text is built; the library's classic footer also shows an arrow and a
        // progress image.
        titleText = new TextView(context);
        titleText.setTextColor(Color.DKGRAY);
        titleText.setTextSize(16);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText("上拉加载更多");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleText, params);
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    /** Translate, the only style, is what InternalAbstract reports. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        titleText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            // success is ignored, so a failed load also reads as done; the library's footer shows
            // a failure text then.
            titleText.setText("加载完成");
        }
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                titleText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                titleText.setText("释放立即加载");
                break;
            case Loading:
                titleText.setText("正在加载...");
                break;
            default:
                break;
        }
    }
}
