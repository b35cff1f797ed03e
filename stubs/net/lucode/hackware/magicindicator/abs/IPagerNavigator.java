/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a MagicIndicator shows.
   Nothing calls its members through this type. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
}
