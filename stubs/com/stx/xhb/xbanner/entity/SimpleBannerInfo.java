/* Stand-in for XBanner 1.6.x (com.stx.xhb.xbanner, support-library build): the base of one banner
   page's data. */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {

    /** The page's image: a URL, a file or a resource id, as the app's loader understands it. */
    public abstract Object getXBannerUrl();
}
