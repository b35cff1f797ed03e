/*
 * Shows each news search result as one item_news_search row whose only bound content is the result
 * title, set on the btn_select_subject view.
 */
package tech.galrera.yikao.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.news.model.NewsSearchBean;

public class NewsSearchAdapter extends BaseQuickAdapter<NewsSearchBean.ResultBean, BaseRVHolder> {

    public NewsSearchAdapter() {
        super(R.layout.item_news_search);
    }

    @Override
    protected void convert(BaseRVHolder helper, NewsSearchBean.ResultBean item) {
        bindTitle(helper, item);
    }

    /**
     * convert delegates here, so a subclass that overrides bindTitle changes what every row shows.
     */
    protected void bindTitle(BaseRVHolder helper, NewsSearchBean.ResultBean bean) {
        helper.setTextCharSequence(R.id.btn_select_subject, bean.title);
    }

}
