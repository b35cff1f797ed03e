/*
 * Holds the answer screen's views, each found once by id in the root view when the binding is
 * built. It defines no variables and attaches no listeners, so the screen using it must set
 * adapters, texts and click handlers itself.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galrera.yikao.R;
import tech.galrera.yikao.play.widget.AudioPlayView;
import tech.galrera.yikao.play.widget.VideoPlayView;

/**
 * Binding of activity_answer_card.
 */
public class ActivityAnswerCardBinding extends ViewDataBinding {
    /**
     * Fields are final and set only in the constructor, so a view whose id is missing from the
     * layout stays null for the binding's lifetime.
     */
    public final FrameLayout flAnswerContent;
    public final TextView tvQuestionIndex;
    public final TextView tvQuestionStem;
    public final AudioPlayView audioPlayView;
    public final LinearLayout llQuestionImages;
    /**
     * Both the option list and the answer-card list are RecyclerViews, so each needs a layout
     * manager and adapter from the screen before it shows anything.
     */
    public final RecyclerView rvQuestionOptions;
    public final Button btnAnswerConfirm;
    public final LinearLayout llAnswerAnalysis;
    public final TextView tvAnswerResult;
    public final TextView tvRightAnswer;
    public final TextView tvAnswerAnalysis;
    public final VideoPlayView videoPlayView;
    public final LinearLayout llAnswerCard;
    public final RecyclerView rvAnswerCard;
    public final Button btnClearRecords;
    public final Button btnCommitCard;
    public final Button btnPrev;
    public final Button btnAnswerCard;
    public final Button btnNext;

    public ActivityAnswerCardBinding(DataBindingComponent bindingComponent, View root) {
        // The zero tells ViewDataBinding there are no observable fields to watch, so nothing here
        // rebinds on its own.
        super(bindingComponent, root, 0);
        flAnswerContent = root.findViewById(R.id.fl_answer_content);
        tvQuestionIndex = root.findViewById(R.id.tv_question_index);
        tvQuestionStem = root.findViewById(R.id.tv_question_stem);
        audioPlayView = root.findViewById(R.id.audio_play_view);
        llQuestionImages = root.findViewById(R.id.ll_question_images);
        rvQuestionOptions = root.findViewById(R.id.rv_question_options);
        btnAnswerConfirm = root.findViewById(R.id.btn_answer_confirm);
        llAnswerAnalysis = root.findViewById(R.id.ll_answer_analysis);
        tvAnswerResult = root.findViewById(R.id.tv_answer_result);
        tvRightAnswer = root.findViewById(R.id.tv_right_answer);
        tvAnswerAnalysis = root.findViewById(R.id.tv_answer_analysis);
        videoPlayView = root.findViewById(R.id.video_play_view);
        llAnswerCard = root.findViewById(R.id.ll_answer_card);
        rvAnswerCard = root.findViewById(R.id.rv_answer_card);
        btnClearRecords = root.findViewById(R.id.btn_clear_records);
        btnCommitCard = root.findViewById(R.id.btn_commit_card);
        btnPrev = root.findViewById(R.id.btn_prev);
        btnAnswerCard = root.findViewById(R.id.btn_answer_card);
        btnNext = root.findViewById(R.id.btn_next);
    }
}
