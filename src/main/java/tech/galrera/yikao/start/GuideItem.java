/*
 * Holds one guide page's image resource id, title and subtitle; XBanner receives the resource id
 * itself as the image to load for the page.
 */
package tech.galrera.yikao.start;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 引导页的一页：图片、标题和副标题
 */
public class GuideItem extends SimpleBannerInfo {
    private final int imageRes;
    private final String title;
    private final String subtitle;

    public GuideItem(int imageRes, String title, String subtitle) {
        this.imageRes = imageRes;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getImageRes() {
        return imageRes;
    }

    @Override
    public Object getXBannerUrl() {
        return imageRes;
    }
}
