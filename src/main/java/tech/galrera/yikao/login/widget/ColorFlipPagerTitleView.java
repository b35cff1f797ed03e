package tech.galrera.yikao.login.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Title view that swaps between the selected and normal colors at a set point of the swipe, and switches
 * size and weight between 30 sp bold and 20 sp normal.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private float changePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Switches at percent >= changePercent, so the color flips exactly at the threshold. With 0.5,
     * 0.49 keeps the selected color and 0.5 gives the normal one.
     */
    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        if (percent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    /**
     * Mirror of onLeave: below the threshold it shows the normal color, and from the threshold on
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
        setTextSize(30);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(20);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    public float getChangePercent() {
        return changePercent;
    }

    /**
     * The value is compared against swipe percent, so it is meaningful only within 0 to 1.
     */
    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
