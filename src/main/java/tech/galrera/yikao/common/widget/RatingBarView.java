/*
 * Builds its five star ImageViews once in the constructor. A click on a star stores its 1-based
 * position as the selected count, repaints, and then tells the listener. Every setter that changes
 * an icon or the count repaints through showStars, which gives the first selectedCount stars the
 * selected icon and the rest the normal one.
 */
package tech.galrera.yikao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评分星星：一排五颗，点第 n 颗选中前 n 颗并通知监听者。
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public interface OnRatingBarClickListener {
        void onRatingBarClick(LinearLayout container, View view, int selectedCount);
    }

    private int normalIconResId;
    private int selectedIconResId;
    private int selectedCount;
    private OnRatingBarClickListener listener;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STAR_COUNT; i++) {
            // count is captured per star, so the third star always reports 3.
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> {
                // The repaint happens before the listener runs, so the listener already sees the
                // new stars.
                setSelectedCount(count);
                if (listener != null) {
                    listener.onRatingBarClick(this, v, count);
                }
            });
            addView(star);
        }
    }

    public void setNormalIconResId(int resId) {
        normalIconResId = resId;
        showStars();
    }

    public void setSelectedIconResId(int resId) {
        selectedIconResId = resId;
        showStars();
    }

    /**
     * Not clamped: 0 shows all normal icons, and any value of 5 or more shows all selected.
     */
    public void setSelectedCount(int count) {
        selectedCount = count;
        showStars();
    }

    /**
     * Each star's width and height, in dp.
     */
    public void setChildDimension(int dp) {
        // Converts with the display density, e.g. 24 dp at density 2.0 becomes 48 px for every
        // star.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(px, px));
        }
    }

    public void setOnRatingBarClickListener(OnRatingBarClickListener listener) {
        this.listener = listener;
    }

    private void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            int resId = i < selectedCount ? selectedIconResId : normalIconResId;
            // An icon id of 0, the value before a setter runs, is skipped, so that star keeps
            // whatever image it had.
            if (resId != 0) {
                ((ImageView) getChildAt(i)).setImageResource(resId);
            }
        }
    }
}
