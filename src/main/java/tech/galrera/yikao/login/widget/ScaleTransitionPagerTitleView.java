/*
 * Pager title that keeps the library's color blend and also scales itself in a straight line
 * between minScale and full size as a swipe progresses.
 */
package tech.galrera.yikao.login.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        super.onEnter(index, totalCount, percent, leftToRight);  // 实现颜色渐变
        // The entering title grows from minScale at percent 0 to 1 at percent 1; with 0.75 and
        // percent 0.4 it is 0.75 + 0.25 * 0.4 = 0.85.
        setScaleX(minScale + (1.0f - minScale) * percent);
        setScaleY(minScale + (1.0f - minScale) * percent);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        super.onLeave(index, totalCount, percent, leftToRight);
        // The leaving title shrinks from 1 to minScale; with 0.75 and percent 0.4 it is -0.25 *
        // 0.4 + 1 = 0.9.
        setScaleX((minScale - 1.0f) * percent + 1.0f);
        setScaleY((minScale - 1.0f) * percent + 1.0f);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
