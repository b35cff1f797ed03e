/*
 * Renders the answer options of one question and styles them by answer mode and display mode.
 * updateAnswer and toggleOption change the mode and the recorded selection, then
 * notifyDataSetChanged redraws every row through convertOption. In SMART mode rows show filled or
 * hollow circles. In ANALYSIS mode they show right and wrong marks, found by comparing option
 * titles with correctAnswer and userAnswer. Option row clicks are only reported to an optional
 * listener, and the adapter changes none of its state on a click.
 */
package tech.galrera.yikao.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.home.model.AnswerModel;
import tech.galrera.yikao.home.model.OptionBean;

/**
 * 题目选项Adapter
 */

public class QuestionOptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    private Context context = null;
    /**
     * Compared with option titles using equals in single-answer styling, and using contains or a
     * comma split in multi-answer styling, so it must not be null once ANALYSIS rows bind.
     */
    private String correctAnswer;
    /**
     * Single-answer SMART styling calls equals on this for every unselected option, so it must not
     * be null while rows bind in that mode.
     */
    private String userAnswer;
    /**
     * Computed only in updateAnswer's ANALYSIS branch; toggleOption never refreshes it.
     */
    private boolean isAnswerCorrect;
    private AnswerModel answerModel = AnswerModel.SMART;
    /**
     * Values 1 and 3 select single-answer styling and 2 selects multi-answer styling; any other
     * value only sets the option texts.
     */
    private int displayMode = 1;

    private OnOptionClickListener optionClickListener = null;

    public interface OnOptionClickListener {
        void onOptionClick(OptionBean optionBean);
    }

    public QuestionOptionAdapter(Context context, String correctAnswer, String userAnswer, int displayMode) {
        super(R.layout.item_chapter_question_option);
        this.context = context;
        this.correctAnswer = correctAnswer;
        this.userAnswer = userAnswer;
        this.displayMode = displayMode;
    }

    public void setOnOptionClickListener(OnOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    /**
     * SMART clears userAnswer and then selects only the option whose title equals optionName,
     * setting userAnswer to that title; if no title matches, nothing is selected and userAnswer
     * stays empty. ANALYSIS records optionName as the user answer and then recomputes correctness.
     */
    public void updateAnswer(AnswerModel answerModel, String optionName) {
        this.answerModel = answerModel;

        switch (answerModel) {
            case SMART:
                userAnswer = "";
                for (OptionBean optionBean : mData) {
                    if (optionBean == null) continue;

                    if (optionBean.title.equals(optionName)) {
                        optionBean.isSelected = true;
                        userAnswer = optionName;
                    } else {
                        optionBean.isSelected = false;
                    }
                }
                break;
            case ANALYSIS:
                userAnswer = optionName;
                // An exact string match, so correctAnswer must be non-null; for multi-answer text
                // such as "A,C", the user answer must list the same letters in the same order.
                isAnswerCorrect = correctAnswer.equals(userAnswer);
                break;
        }

        notifyDataSetChanged();
    }

    /**
     * SMART flips isSelected only on the option whose title matches, which lets several options be
     * selected, and it leaves userAnswer untouched. ANALYSIS sets userAnswer but, unlike
     * updateAnswer, does not recompute isAnswerCorrect.
     */
    public void toggleOption(AnswerModel answerModel, String optionName) {
        this.answerModel = answerModel;

        switch (answerModel) {
            case SMART:
                for (OptionBean optionBean : mData) {
                    if (optionBean == null) continue;

                    if (optionBean.title.equals(optionName)) {
                        optionBean.isSelected = !optionBean.isSelected;
                    }
                }
                break;
            case ANALYSIS:
                userAnswer = optionName;
                break;
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        convertOption(helper, item);
    }

    protected void convertOption(BaseViewHolder helper, final OptionBean option) {
        helper.setText(R.id.text, option.content);
        helper.setText(R.id.tv_question_option, option.title);

        switch (displayMode) {
            case 1:
                styleOptionWithAnswer(helper, option);
                break;
            case 2:
                styleOptionMultiAnswer(helper, option);
                break;
            case 3:
                styleOptionWithAnswer(helper, option);
                break;
        }

        // A new listener is attached on each bind, so a click on a recycled row reports the option
        // bound to that row now.
        helper.getView(R.id.ll_qustion_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionClickListener == null) return;

                optionClickListener.onOptionClick(option);
            }
        });
    }

    /**
     * 单个答案的选项样式
     */
    private void styleOptionWithAnswer(BaseViewHolder helper, OptionBean option) {
        switch (answerModel) {
            case SMART:
                helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.font_brown));

                // A row is filled when it is flagged selected or when its title equals userAnswer,
                // so a selection made by either update method shows here.
                if (option.isSelected || userAnswer.equals(option.title)) {
                    helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.white));
                    helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_solid_circle_red);
                } else {
                    helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.main_color));
                    helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_hollow_circle_red);
                }
                break;
            case ANALYSIS:
                // When the answer is correct, only the correct option gets the right mark and
                // green text. When it is wrong, the user's option gets the error mark and the
                // correct option the right mark. Any other option keeps a hollow circle.
                if (isAnswerCorrect) {
                    if (option.title.equals(correctAnswer)) {
                        // The letter is cleared so that only the mark drawn as the background
                        // shows.
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_right);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.green));
                    } else {
                        helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.main_color));
                        helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_hollow_circle_red);
                    }
                } else {
                    if (option.title.equals(userAnswer)) {
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_error);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.main_color));
                    } else if (option.title.equals(correctAnswer)) {
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_right);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.green));
                    } else {
                        helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.main_color));
                        helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_hollow_circle_red);
                    }
                }
                break;
        }
    }

    /**
     * 多个答案的选项样式
     */
    private void styleOptionMultiAnswer(BaseViewHolder helper, OptionBean option) {
        switch (answerModel) {
            case SMART:
                helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.font_brown));

                // Only isSelected decides the style here; userAnswer is ignored in multi-answer
                // SMART styling.
                if (option.isSelected) {
                    helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.white));
                    helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_solid_circle_red);
                } else {
                    helper.setTextColor(R.id.tv_question_option, ContextCompat.getColor(context, R.color.main_color));
                    helper.setBackgroundRes(R.id.tv_question_option, R.drawable.shape_hollow_circle_red);
                }
                break;
            case ANALYSIS:
                // With no answer recorded, only options found in correctAnswer are marked right.
                // contains is a substring test, so "A,C" matches titles A and C. The break inside
                // that branch simply leaves the switch early.
                if (StringUtils.isEmpty(userAnswer)) {//未作答
                    // 显示正确答案
                    if (correctAnswer.contains(option.title)) {
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_right);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.green));
                        break;
                    }
                } else {//有答案
                    // Both answers are split on commas. The diff list takes the user answers plus
                    // the correct answers, then removes every correct one, leaving the wrongly
                    // chosen options. For example, user "A,B" and correct "A,C" give A,B,A,C;
                    // removing A and C leaves B, so B gets the error mark.
                    List<String> userAnswerList = Arrays.asList(userAnswer.split(","));
                    List<String> correctAnswerList = Arrays.asList(correctAnswer.split(","));
                    List<String> comparision = new ArrayList<>();
                    List<String> userAnswerDiff = new ArrayList<>();
                    userAnswerDiff.addAll(userAnswerList);
                    userAnswerDiff.addAll(correctAnswerList);
                    userAnswerDiff.removeAll(correctAnswerList);
                    if (userAnswerDiff.contains(option.title)) {
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_error);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.main_color));
                    }

                    // 显示正确答案
                    if (correctAnswer.contains(option.title)) {
                        // This check runs after the error check and marks every correct option,
                        // whether the user chose it or not.
                        helper.setText(R.id.tv_question_option, "");
                        helper.setBackgroundRes(R.id.tv_question_option, R.mipmap.ic_answer_right);
                        helper.setTextColor(R.id.text, ContextCompat.getColor(context, R.color.green));
                    }
                }
                break;
        }
    }

}
