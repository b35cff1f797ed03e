/*
 * Binds past-year paper rows showing a bold title and question count, and marks papers whose
 * paperactiontype is 50 with the gift badge and a main_color title.
 */
package tech.galrera.yikao.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.YearPapersBean;

/**
 * 功能描述 历年真题
 */
public class YearPapersAdapter extends BaseRVAdapter<YearPapersBean> {

    private Context context;

    public YearPapersAdapter(Context context) {
        super(R.layout.item_year_papers);
        this.context = context;
    }

    @Override
    public void convertItem(BaseRVHolder holder, final YearPapersBean item, final int position) {
        holder.setTextCharSequence(R.id.tv_year_paper_content, item.title);
        // The count is ticnt followed by the literal suffix 题, so 25 shows "25题".
        holder.setTextCharSequence(R.id.tv_year_paper_num, item.ticnt + "题");
        TextView tvContent = holder.getView(R.id.tv_year_paper_content);
        tvContent.setTypeface(Typeface.DEFAULT_BOLD);
        holder.setVisibleOrGone(R.id.tv_gift, item.paperactiontype == 50);
        // Other values set the title back to font_brown, which also resets a recycled row that
        // last showed a gift paper.
        if (item.paperactiontype == 50) {
            holder.setTextColorValue(R.id.tv_year_paper_content, ContextCompat.getColor(context, R.color.main_color));
        } else {
            holder.setTextColorValue(R.id.tv_year_paper_content, ContextCompat.getColor(context, R.color.font_brown));
        }
    }
}
