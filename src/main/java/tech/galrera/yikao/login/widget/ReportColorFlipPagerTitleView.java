/*
 * Pager title that flips its text between the normal and selected colors once the swipe reaches
 * changePercent, with no blending in between. When selected it switches to 20 sp bold, and when
 * deselected to 16 sp normal.
 */
package tech.galrera.yikao.login.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ReportColorFlipPagerTitleView extends SimplePagerTitleView {

   
    /**
     * Swipe progress at which the color flips; the default 0.5 flips halfway through the swipe.
     */
    private float changePercent = 0.5f;

    public ReportColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        // The leaving title turns normal at or past the threshold; with 0.5, a percent of 0.6
        // gives the normal color and 0.3 keeps the selected one.
        if (percent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    /**
     * Mirror of onLeave: below the threshold it shows the normal colour, and from the threshold on
     * the selected one.
     */
    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        if (percent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The int is taken as sp by TextView.setTextSize, so selected titles are 20 sp against 16
        // sp for deselected ones.
        setTextSize(20);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(16);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
