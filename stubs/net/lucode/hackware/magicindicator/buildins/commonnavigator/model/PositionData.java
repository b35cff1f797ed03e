/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): where one title sits in a
   CommonNavigator's row, in pixels. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
}
