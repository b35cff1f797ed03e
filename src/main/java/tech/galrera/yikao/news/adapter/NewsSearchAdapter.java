package tech.galrera.yikao.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.news.model.NewsSearchBean;

/**
 * Raw-typed adapter: every item must be a NewsSearchBean.ResultBean, or the cast in convert
 * throws.
 */
public class NewsSearchAdapter extends BaseQuickAdapter {

    public NewsSearchAdapter() {
        super(R.layout.item_news_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The holder is cast to BaseRVHolder, so this only works if the holders created are
        // BaseRVHolder instances.
        bindTitle((BaseRVHolder) helper, (NewsSearchBean.ResultBean) item);
    }

    protected void bindTitle(BaseRVHolder helper, NewsSearchBean.ResultBean bean) {
        helper.setTextCharSequence(R.id.btn_select_subject, bean.title);
    }

}
