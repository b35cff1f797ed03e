/*
 * Binds weekly paper rows showing the question count, title, date range and gift badge. Rows whose
 * open flag is false get a dimmed date and a different clock icon. Row taps are forwarded to a
 * WeekPaperClickListener.
 */
package tech.galrera.yikao.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.WeekPaperBean;

/**
 * 功能描述 每周套题列表
 */
public class WeeksPapersAdapter extends BaseRVAdapter<WeekPaperBean> {

    private Context context;
    private WeekPaperClickListener listener;

    public WeeksPapersAdapter(Context context) {
        super(R.layout.item_weeks_papers);
        this.context = context;
    }

    public void setWeekPaperClickListener(WeekPaperClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convertItem(BaseRVHolder holder, final WeekPaperBean item, final int position) {
        TextView tvWeekPaperContent = holder.getView(R.id.tv_week_paper_content);
        TextView tvWeekPaperDate = holder.getView(R.id.tv_week_paper_date);
        ImageView ivWeekDate = holder.getView(R.id.iv_week_date);
        // tvContent is the same view as tvWeekPaperContent, so the title color chosen further down
        // replaces the one set in the open/closed branch.
        TextView tvContent = holder.getView(R.id.tv_week_paper_content);
        holder.setTextCharSequence(R.id.tv_week_question_num, item.ticnt + "题");
        holder.setTextCharSequence(R.id.tv_week_paper_content, item.title);
        // The range is the two preformatted date strings joined with a hyphen.
        holder.setTextCharSequence(R.id.tv_week_paper_date, item.begindtFormat + "-" + item.enddtFormat);
        tvWeekPaperContent.setTypeface(Typeface.DEFAULT_BOLD);
        // A paperactiontype of 50 shows the gift badge.
        holder.setVisibleOrGone(R.id.tv_gift, item.paperactiontype == 50);
        if (item.open) {
            tvWeekPaperContent.setTextColor(ContextCompat.getColor(context, R.color.font_brown));
            tvWeekPaperDate.setTextColor(ContextCompat.getColor(context, R.color.font_brown_01));
            ivWeekDate.setImageResource(R.mipmap.ic_time);
        } else {
            tvWeekPaperContent.setTextColor(ContextCompat.getColor(context, R.color.trans_font_brown));
            tvWeekPaperDate.setTextColor(ContextCompat.getColor(context, R.color.trans_font_brown_01));
            ivWeekDate.setImageResource(R.mipmap.ic_time_n);
        }
        // Final title color: main_color for gift papers whatever open is, otherwise font_brown
        // when open and font_brown_01 when closed.
        if (item.paperactiontype == 50) {
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        } else {
            if (item.open) {
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.font_brown));
            } else {
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.font_brown_01));
            }
        }

        // The position captured at bind time is passed along with the item; taps do nothing until
        // a listener is set.
        holder.setClickListener(R.id.rl_week_paper, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                listener.onItemClick(position, item);
            }
        });
    }

    public interface WeekPaperClickListener {
        void onItemClick(int position, WeekPaperBean item);
    }


}
