/*
 * Banner item whose getXBannerUrl returns null, so it supplies no image address.
 */
package tech.galrera.yikao.home.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class QuestionBannerBean extends SimpleBannerInfo {

    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
