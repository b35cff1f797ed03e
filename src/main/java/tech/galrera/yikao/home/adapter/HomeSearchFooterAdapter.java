/*
 * Binds paper beans to the same footer layout that HomePaperFooterAdapter uses, but sets the title
 * and a question count instead of the gift marker and title colour. convert delegates to the
 * protected bindFooter.
 */
package tech.galrera.yikao.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.HomeSearchBean;

/*首页的搜索Adapter*/

public class HomeSearchFooterAdapter extends BaseQuickAdapter<HomeSearchBean.TPapersBean, BaseRVHolder> {

    public HomeSearchFooterAdapter() {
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
        holder.setTextCharSequence(R.id.tv_paper_footer_num, paper.ticnt + "题");
    }
}
