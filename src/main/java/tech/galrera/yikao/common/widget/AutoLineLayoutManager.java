package tech.galrera.yikao.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行
 * 继承自LinearLayoutManager，按行排布子view，一行放不下时换到下一行
 */
public class AutoLineLayoutManager extends LinearLayoutManager {

    public AutoLineLayoutManager(Context context) {
        super(context);
    }

    //自定义控件的宽高一定要设置 所以返回布局参数
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        int childLeft = 0;
        int childTop = 0;
        int lineMaxHeight = 0;//每一行最大高度
        View child;
        //自己控制排布每一个子view
        for (int i = 0; i < getItemCount(); i++) {
            child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);

            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);

            // Example: width 300, children 120, 120, 100 wide. The row ends at 120, then 240; the
            // third reaches 340 > 300, so it wraps to left 0 and childLeft becomes 100.
            childLeft += childWidth;
            // A child ending exactly at width still fits on the row, and the first child stays on
            // the first row even when wider than width.
            if (childLeft <= width || i == 0) {//摆放子控件
                layoutDecorated(child, childLeft - childWidth,
                        childTop, childLeft, childTop + childHeight);
                //误区 每一个控件的高度都不一样 计算行高应该是该行里面最大高度
                lineMaxHeight = Math.max(lineMaxHeight, childHeight);
            } else {
                childLeft = 0;//换一行的 左边距重置
                // lineMaxHeight is still 0 only when the row's children have no height, so the
                // child's own height is used.
                if (lineMaxHeight == 0) {
                    lineMaxHeight = childHeight;
                }
                childTop += lineMaxHeight;//摆放到新行要加上上一行的最大高度
                //换行后再记录下
                lineMaxHeight = childHeight;
                // A child wider than width still lands at left 0 of the new row and is not wrapped
                // again.
                layoutDecorated(child, childLeft,
                        childTop, childLeft + childWidth, childTop + childHeight);
                childLeft = childWidth;//新行已占用的宽度

            }

        }
    }
}
