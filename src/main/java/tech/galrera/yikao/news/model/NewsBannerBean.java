/*
 * Holds one banner entry's fields and hands its thumbnail URL to the XBanner widget through
 * getXBannerUrl, which the banner loads as its image.
 */
package tech.galrera.yikao.news.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class NewsBannerBean extends SimpleBannerInfo {

    public int id;
    public String title;
    public String thumbnailUrl;
    public Object content;
    public int isHead;
    public int isHot;
    public int isShow;
    public String createTime;
    public String modifyTime;

    @Override
    public Object getXBannerUrl() {
        return thumbnailUrl;
    }

}
