/*
 * Binds one numbered circle per question on the answer card, colored by each question's isright
 * value, and can clear every recorded answer at once.
 */
package tech.galrera.yikao.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.QuestionInfoBean;

/**
 * 功能描述 答题卡数目的adapter
 */
public class SelectSubjectAdapter extends BaseQuickAdapter<QuestionInfoBean, BaseViewHolder> {

    private Context context;

    public SelectSubjectAdapter(Context context) {
        super(R.layout.item_select_subject);
        this.context = context;
    }

    /**
     * 功能描述：重置答案
     */
    public void resetAnswers() {
        // Marks every question unanswered and clears its answer, then rebinds all rows so each
        // circle returns to the unanswered style.
        for (QuestionInfoBean questionInfoBean : mData) {
            //0:答题错误；1：答题正确；-1.未作答
            questionInfoBean.isright = -1;
            questionInfoBean.answer = "";
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionInfoBean item) {
        bindQuestionItem(helper, item);
    }

    protected void bindQuestionItem(BaseViewHolder helper, QuestionInfoBean item) {
        // Numbers come from the row's layout position, so the first row shows 1 whatever id its
        // bean holds.
        helper.setText(R.id.tv_question_num, String.valueOf(helper.getLayoutPosition() + 1));
        // Any isright value other than 1 or 0 falls through to the unanswered style.
        if (item.isright == 1) {
            //正确
            helper.setBackgroundRes(R.id.tv_question_num, R.drawable.shape_solid_circle_green);
            helper.setTextColor(R.id.tv_question_num, ContextCompat.getColor(context, R.color.white));
        } else if (item.isright == 0) {
            //错误
            helper.setBackgroundRes(R.id.tv_question_num, R.drawable.shape_solid_circle_red);
            helper.setTextColor(R.id.tv_question_num, ContextCompat.getColor(context, R.color.white));
        } else {
            //未答
            helper.setBackgroundRes(R.id.tv_question_num, R.drawable.selector_subject_button);
            helper.setTextColor(R.id.tv_question_num, ContextCompat.getColor(context, R.color.font_brown_01));
        }
    }
}
