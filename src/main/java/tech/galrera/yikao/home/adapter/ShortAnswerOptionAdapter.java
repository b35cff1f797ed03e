/*
 * Shows a question's lettered options and styles them for one of two modes set through
 * setAnswerState. In SMART mode the chosen option is filled red; in ANALYSIS mode the right option
 * and any wrong choice get result icons. setAnswerState stores the mode and chosen answer,
 * computes correctness in ANALYSIS mode, then rebinds every row, and applyOptionStyle reads that
 * stored state as each row is bound. Option taps are only forwarded to the registered
 * OptionClickListener, so the caller reacts and calls setAnswerState again to restyle.
 */
package tech.galrera.yikao.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.AnswerModel;
import tech.galrera.yikao.home.model.OptionBean;

/**
 * 功能描述：问答题的options的adapter
 */
public class ShortAnswerOptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    private Context context = null;
    /**
     * Defaults to SMART, with selectedAnswer empty, so rows can be bound before setAnswerState is
     * first called.
     */
    private AnswerModel answerModel = AnswerModel.SMART;
    private String rightAnswer;//正确答案
    private String selectedAnswer = "";//选中的答案
    /**
     * Set only in ANALYSIS mode; SMART styling never reads it.
     */
    private boolean answerCorrect;

    /**
     * rightAnswer must be non-null, because ANALYSIS mode calls equals on it.
     */
    public ShortAnswerOptionAdapter(Context context, String rightAnswer) {
        super(R.layout.item_chapter_question_option);
        this.context = context;
        this.rightAnswer = rightAnswer;
    }

    private OptionClickListener optionClickListener = null;

    public void setOptionClickListener(OptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    /**
     * 功能描述：设置每个options的框样式
     * 参数：
     * 答题方式
     * 所选答案
     */
    public void setAnswerState(AnswerModel answerModel, String chosenAnswer) {
        this.answerModel = answerModel;
        // SMART clears the selection and then marks only the option whose title equals
        // chosenAnswer, skipping null entries; if no title matches, selectedAnswer stays empty and
        // no option is selected.
        switch (answerModel) {
            case SMART:
                //章节答题：记录当次所选内容
                this.selectedAnswer = "";
                for (OptionBean optionBean : mData) {
                    if (optionBean == null) {
                        continue;
                    }
                    if (optionBean.title.equals(chosenAnswer)) {
                        optionBean.isSelected = true;
                        this.selectedAnswer = chosenAnswer;
                    } else {
                        optionBean.isSelected = false;
                    }
                }
                break;


            case ANALYSIS:
                //题目解析
                this.selectedAnswer = chosenAnswer;
                this.answerCorrect = (this.rightAnswer.equals(selectedAnswer));
                break;

            default:
                break;
        }
        // Rebinds all rows so applyOptionStyle runs with the new state.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        bindOption(helper, item);
    }

    protected void bindOption(BaseViewHolder helper, final OptionBean option) {
        Log.v("answer", "selectAnswer:" + selectedAnswer + "--------->rightAnswer" + rightAnswer);
        helper.setText(R.id.text, option.content);
        helper.setText(R.id.tv_question_option, option.title);

        // ANALYSIS styling may blank the option letter, so it must run after the letter is set.
        applyOptionStyle(helper, option);

        helper.getView(R.id.ll_qustion_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onClick", "onClick: ");
                // Taps are ignored until a listener is set.
                if (optionClickListener == null) {
                    return;
                }
                optionClickListener.onOptionClick(option);
            }
        });
    }


    private void applyOptionStyle(BaseViewHolder helper, OptionBean optionBean) {
        switch (answerModel) {
            // An option counts as chosen if its isSelected flag is set or its title equals
            // selectedAnswer.
            case SMART:
                //章节答题
                helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.font_brown));

                //选中状态填充红色
                if (optionBean.isSelected || selectedAnswer.equals(optionBean.title)) {
                    helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.white));
                    helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_solid_circle_red);
                } else {
                    helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.main_color));
                    helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_hollow_circle_red);
                }
                break;


            // When the choice is correct, only the right option gets the right icon and green
            // text; when it is wrong, the chosen option gets the error icon and the right option
            // gets the right icon. For example, with rightAnswer "B" and choice "A", A shows the
            // error icon, B the right icon, and the others the hollow red circle.
            case ANALYSIS:
                //题目解析
                if (answerCorrect) {
                    //答案正确
                    if (optionBean.title.equals(rightAnswer)) {
                        //正确选项为正确
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_right);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.green));
                    } else {
                        helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.main_color));
                        helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_hollow_circle_red);
                    }
                } else {
                    //答案错误
                    if (optionBean.title.equals(selectedAnswer)) {
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_error);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.main_color));
                    } else if (optionBean.title.equals(rightAnswer)) {
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_right);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.green));
                    } else {
                        helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.main_color));
                        helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_hollow_circle_red);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 功能描述：选项点击
     */
    public interface OptionClickListener {
        /**
         * Receives the tapped option's bean; the adapter changes no state on a tap.
         */
        void onOptionClick(OptionBean optionBean);
    }
}
