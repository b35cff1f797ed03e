/*
 * Binds yearly paper beans to the search item layout, showing each title in bold and its question
 * count; convert delegates to the protected bindSearchItem.
 */
package tech.galrera.yikao.home.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.HomeSearchBean;

/*首页试卷列表 Adapter*/

public class HomeSearchAdapter extends BaseQuickAdapter<HomeSearchBean.YearlyPapersBean, BaseRVHolder>{

    public HomeSearchAdapter() {
        super(R.layout.item_home_search);
    }

    @Override
    protected void convert(BaseRVHolder helper, HomeSearchBean.YearlyPapersBean item) {
        bindSearchItem(helper,item);
    }

    /**
     * 试卷列表 Item 绑定
     */
    protected void bindSearchItem(BaseRVHolder holder, HomeSearchBean.YearlyPapersBean paper) {
        holder.setTextCharSequence(R.id.btn_select_subject, paper.title);
        // The count is ticnt followed by the 题 suffix, so 25 is shown as "25题".
        holder.setTextCharSequence(R.id.tv_paper_num, paper.ticnt + "题");
        TextView textView = holder.getView(R.id.btn_select_subject);
        // Bold is applied on every bind, so each row's title is bold whatever the layout's default
        // typeface.
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
