/*
 * Binds paper beans to the paper footer layout, showing each title and highlighting papers whose
 * paperactiontype is 50. convert delegates to the protected bindFooter.
 */
package tech.galrera.yikao.home.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.HomeSearchBean;

/*首页的试卷Adapter*/

public class HomePaperFooterAdapter extends BaseQuickAdapter<HomeSearchBean.TPapersBean, BaseRVHolder> {

    public HomePaperFooterAdapter() {
        super(R.layout.item_paper_footer);
    }

    @Override
    protected void convert(BaseRVHolder helper, HomeSearchBean.TPapersBean item) {
        bindFooter(helper, item);
    }

    /**
     * 试卷列表 Item 绑定
     */
    protected void bindFooter(BaseRVHolder holder, HomeSearchBean.TPapersBean paper) {
        holder.setTextCharSequence(R.id.btn_select_subject, paper.title);
        // Type 50 shows the gift view and colours the title main_color; any other type hides the
        // gift view and uses font_brown. Both branches set a colour, so a recycled row never keeps
        // the previous row's colour.
        holder.setVisibleOrGone(R.id.tv_gift, paper.paperactiontype == 50);
        if (paper.paperactiontype == 50) {
            holder.setTextColorValue(R.id.btn_select_subject, ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            holder.setTextColorValue(R.id.btn_select_subject, ContextCompat.getColor(mContext, R.color.font_brown));
        }
    }

}
