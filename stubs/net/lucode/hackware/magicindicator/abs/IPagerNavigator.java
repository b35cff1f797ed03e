/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a MagicIndicator shows, told
   which page is selected and how far the pages have scrolled. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
