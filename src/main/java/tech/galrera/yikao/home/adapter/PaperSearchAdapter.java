/*
 * Binds yearly paper beans to the search item layout for search results. Each title is bold; when
 * paperactiontype is 50 the gift marker shows and the title is main_color, otherwise the title is
 * font_brown. Unlike HomeSearchAdapter, it sets no question count.
 */
package tech.galrera.yikao.home.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.HomeSearchBean;

/*试卷搜索之后的Adapter*/

public class PaperSearchAdapter extends BaseQuickAdapter<HomeSearchBean.YearlyPapersBean, BaseRVHolder> {

    public PaperSearchAdapter() {
        super(R.layout.item_home_search);
    }

    @Override
    protected void convert(BaseRVHolder helper, HomeSearchBean.YearlyPapersBean item) {
        bindSearchItem(helper, item);
    }


    /**
     * 试卷列表 Item 绑定
     */
    protected void bindSearchItem(BaseRVHolder holder, HomeSearchBean.YearlyPapersBean paper) {
        holder.setTextCharSequence(R.id.btn_select_subject, paper.title);
        TextView textView = holder.getView(R.id.btn_select_subject);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // For any type other than 50 the gift view is hidden with setVisibleOrGone, and the colour
        // is set in both branches so recycled rows are restyled.
        holder.setVisibleOrGone(R.id.tv_gift, paper.paperactiontype == 50);
        if (paper.paperactiontype == 50) {
            holder.setTextColorValue(R.id.btn_select_subject, ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            holder.setTextColorValue(R.id.btn_select_subject, ContextCompat.getColor(mContext, R.color.font_brown));
        }
    }
}
