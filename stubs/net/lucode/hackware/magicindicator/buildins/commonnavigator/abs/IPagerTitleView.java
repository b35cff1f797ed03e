/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): one page title in a
   CommonNavigator, told when its page is selected or left and how far a swipe has moved. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** Its page became the selected one. */
    void onSelected(int index, int totalCount);

    /** Another page became the selected one. */
    void onDeselected(int index, int totalCount);

    /** Its page is being left; leavePercent goes from 0 (still selected) to 1 (fully left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** Its page is being entered; enterPercent goes from 0 (not yet) to 1 (fully entered). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
