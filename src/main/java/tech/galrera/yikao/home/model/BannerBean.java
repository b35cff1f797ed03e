/*
 * Banner entry for the XBanner carousel that hands the library its image address through
 * getXBannerUrl.
 */
package tech.galrera.yikao.home.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerBean extends SimpleBannerInfo {

    public int adType;
    public Object examId;
    public String examName;
    public int id;
    public String title;
    public String imgUrl;
    public String createTime;
    public String modifyTime;
    public String linkUrl;
    public Object operaterId;
    public int isShow;

    /**
     * 在这里返回轮播图图片地址
     */
    @Override
    public Object getXBannerUrl() {
        // imgUrl is returned as is, so a null imgUrl reaches the banner as null.
        return imgUrl;
    }
}
