/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark a CommonNavigator draws
   under its titles, told where the titles are and how far the pages have scrolled. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The place of each title, in the navigator's scrolling row. */
    void onPositionDataProvide(List<PositionData> dataList);
}
