/*
 * Runs one answer session for a paper: newIntent packs an AnswerParamBean and an optional question
 * list, initView wires the views, and initData shows the passed list or loads one by paper model.
 * showQuestion is the single way to move, setting the shared index current before rendering stem,
 * images, options, analysis and media. Answering writes answer and isright onto the shared
 * QuestionInfoBean, which the card grid also lists, then submits through the view model. EventBus
 * is registered in onCreate and unregistered in onDestroy; leaving by back saves the card at the
 * current question.
 */
package tech.galrera.yikao.home.answer.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.image.ImageLoader;
import com.dorrivex.baselibrary.util.DisplayUtil;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.comment.controller.CommentListActivity;
import tech.galrera.yikao.common.img.ImageActivity;
import tech.galrera.yikao.databinding.ActivityAnswerCardBinding;
import tech.galrera.yikao.event.UpdateVideoInfoEvent;
import tech.galrera.yikao.home.adapter.QuestionOptionAdapter;
import tech.galrera.yikao.home.adapter.SelectSubjectAdapter;
import tech.galrera.yikao.home.adapter.ShortAnswerOptionAdapter;
import tech.galrera.yikao.home.model.AnswerModel;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.OptionBean;
import tech.galrera.yikao.home.model.PaperModel;
import tech.galrera.yikao.home.model.QuestionInfoBean;
import tech.galrera.yikao.home.viewmodel.AnswerCardViewModel;
import tech.galrera.yikao.view.FloatView;

/**
 * 答题页：逐题显示题干、图片、选项；智能模式作答后判对错、提交并显示解析，解析模式直接显示答案和解析；
 * 答题卡显示每题状态并可跳转、清空记录
 */
public class AnswerCardActivity extends BaseActivity<AnswerCardViewModel, ActivityAnswerCardBinding> {
    private static final String KEY_PARAM = "answer_param";
    private static final String KEY_QUESTIONS = "answer_questions";
    /**
     * 题型：单选、多选、判断、问答
     */
    private static final int TYPE_MULTIPLE = 2;
    /**
     * Only these two types get their own branches; any other titype, such as single choice or
     * true/false, takes the answer-on-first-click path in showOptions.
     */
    private static final int TYPE_SHORT_ANSWER = 4;

    /**
     * Read in initView and dereferenced there at once, so the intent must carry KEY_PARAM as
     * newIntent sets it.
     */
    private AnswerParamBean paramBean;
    /**
     * Starts empty, not null, so onBackPressed's isEmpty check works before any load;
     * showQuestions replaces it with the loaded list.
     */
    private List<QuestionInfoBean> questions = new ArrayList<>();
    /**
     * Index of the shown question; only showQuestion writes it, after a bounds check.
     */
    private int current;
    private SelectSubjectAdapter cardAdapter;
    private QuestionOptionAdapter optionAdapter;
    private ShortAnswerOptionAdapter shortAnswerAdapter;
    private FloatView floatView;

    /**
     * The list is copied into an ArrayList because putExtra needs a Serializable and the List
     * interface is not one; a null list adds no extra, so initData falls back to the network load.
     */
    public static Intent newIntent(Context context, AnswerParamBean paramBean, List<QuestionInfoBean> questions) {
        Intent intent = new Intent(context, AnswerCardActivity.class);
        intent.putExtra(KEY_PARAM, paramBean);
        if (questions != null) {
            intent.putExtra(KEY_QUESTIONS, new ArrayList<>(questions));
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card);
        // Paired with the unregister in onDestroy; without it onVideoReturned would never be
        // called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        paramBean = (AnswerParamBean) getIntent().getSerializableExtra(KEY_PARAM);
        showTitle(paramBean.paperTitle);
        binding.rvQuestionOptions.setLayoutManager(new LinearLayoutManager(this));
        // Lets an enclosing scrolling parent take the drag instead of the option list.
        binding.rvQuestionOptions.setNestedScrollingEnabled(false);
        cardAdapter = new SelectSubjectAdapter(this);
        binding.rvAnswerCard.setLayoutManager(new GridLayoutManager(this, 5));
        binding.rvAnswerCard.setAdapter(cardAdapter);
        // The card adapter holds the same list as questions, so a grid position is a question
        // index.
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            binding.llAnswerCard.setVisibility(View.GONE);
            showQuestion(position);
        });

        floatView = new FloatView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // In dp: on a 360x640dp screen it sits below a question's options and above its analysis video's control bar.
        params.setMargins(0, 0, DisplayUtil.dp2px(this, 12), DisplayUtil.dp2px(this, 96));
        binding.flAnswerContent.addView(floatView, params);
        floatView.setOnClickListener(v -> {
            QuestionInfoBean question = questions.get(current);
            startActivity(CommentListActivity.newIntent(this, question.commentNum, question.tid, question.tTopicId));
        });

        // Bounds are left to showQuestion, so prev on the first question and next on the last do
        // nothing; e.g. with 10 questions and current 9, next asks for 10 and is ignored.
        binding.btnPrev.setOnClickListener(v -> showQuestion(current - 1));
        binding.btnNext.setOnClickListener(v -> showQuestion(current + 1));
        binding.btnAnswerCard.setOnClickListener(v -> binding.llAnswerCard.setVisibility(
                binding.llAnswerCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        binding.btnAnswerConfirm.setOnClickListener(v -> confirmMultipleAnswer());
        // Once the records are cleared, the card marks are reset and the current question's
        // options are redrawn.
        binding.btnClearRecords.setOnClickListener(v -> viewModel.clearAnswerRecords(this, paramBean).observe(this, cleared -> {
            cardAdapter.resetAnswers();
            showOptions(questions.get(current));
        }));
        binding.btnCommitCard.setOnClickListener(v -> {
            QuestionInfoBean question = questions.get(current);
            // idOrEmpty sends an unset id of 0 as an empty string; the question passed is the one
            // on screen.
            viewModel.commitAnswerCard(this, String.valueOf(paramBean.courseId), idOrEmpty(paramBean.chapterId),
                    idOrEmpty(paramBean.yearlyId), idOrEmpty(paramBean.paperId), question.tid, question.tisn)
                    .observe(this, committed -> finish());
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        Serializable passed = getIntent().getSerializableExtra(KEY_QUESTIONS);
        if (passed != null) {
            // Extras come back type-erased, hence the unchecked cast; a passed list skips the
            // network entirely.
            showQuestions((List<QuestionInfoBean>) passed);
        } else {
            loadQuestions();
        }
    }

    @Override
    protected void onReload() {
        // Repeats the network load, not the extras path.
        loadQuestions();
    }

    private void loadQuestions() {
        viewModel.loadAnswerCardQuestions(this, questionsUrl(paramBean.paperModel), paramBean).observe(this, this::showQuestions);
    }

    /**
     * 年份试卷、周考试卷各有其接口，科目和技巧的章节题目同一接口
     */
    private static String questionsUrl(PaperModel paperModel) {
        // Compared with ==, so WEEK goes to question/paper and every other value, null included,
        // goes to question/chapter.
        if (paperModel == PaperModel.YEAR) {
            return "question/yearly";
        }
        return paperModel == PaperModel.WEEK ? "question/paper" : "question/chapter";
    }

    private static String idOrEmpty(long id) {
        // E.g. 0 gives "" and 42 gives "42".
        return id == 0 ? "" : String.valueOf(id);
    }

    private void showQuestions(List<QuestionInfoBean> list) {
        // On a null or empty result the empty view is shown and questions keeps its previous
        // value.
        if (list == null || list.isEmpty()) {
            showEmptyView(R.mipmap.load_error, "暂无题目");
            return;
        }
        questions = list;
        cardAdapter.setNewData(questions);
        showQuestion(0);
    }

    private boolean isAnalysis() {
        return paramBean.answerModel == AnswerModel.ANALYSIS;
    }

    private static boolean isAnswered(QuestionInfoBean question) {
        // 1 is right and 0 wrong, as answerQuestion sets them; any other value counts as
        // unanswered.
        return question.isright == 0 || question.isright == 1;
    }

    private void showQuestion(int index) {
        if (index < 0 || index >= questions.size()) {
            return;
        }
        current = index;
        QuestionInfoBean question = questions.get(index);
        // E.g. index 0 of 20 questions shows "1/20".
        binding.tvQuestionIndex.setText((index + 1) + "/" + questions.size());
        binding.tvQuestionStem.setText(question.tidesc);
        showImages(question);
        showOptions(question);
        floatView.setCommentText(String.valueOf(question.commentNum));

        // Both players are paused before the new media is set, so the previous question's audio or
        // video stops when moving on. The audio URL is set even when empty, with the view hidden;
        // video loads only when there is a URL.
        binding.audioPlayView.pause();
        binding.videoPlayView.onPause();
        binding.audioPlayView.setVisibility(TextUtils.isEmpty(question.tiaudioUrl) ? View.GONE : View.VISIBLE);
        binding.audioPlayView.setAudioUrl(question.tiaudioUrl);
        binding.videoPlayView.setVisibility(TextUtils.isEmpty(question.tivideourl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(question.tivideourl)) {
            binding.videoPlayView.loadVideo(question.tivideourl);
        }
    }

    /**
     * 未作答（智能模式）时选项可点；已作答或解析模式显示答案和解析
     */
    private void showOptions(QuestionInfoBean question) {
        // A null answer becomes "" so the adapters always get a string.
        String answer = question.answer == null ? "" : question.answer;
        boolean showAnswer = isAnalysis() || isAnswered(question);
        if (question.titype == TYPE_SHORT_ANSWER) {
            // A new adapter is built on every redraw, so listeners from the previous question do
            // not carry over.
            shortAnswerAdapter = new ShortAnswerOptionAdapter(this, question.tirightanswer);
            shortAnswerAdapter.setNewData(options(question));
            binding.rvQuestionOptions.setAdapter(shortAnswerAdapter);
            if (showAnswer) {
                shortAnswerAdapter.setAnswerState(AnswerModel.ANALYSIS, answer);
            } else {
                shortAnswerAdapter.setOptionClickListener(option -> answerQuestion(option.title));
            }
        } else {
            optionAdapter = new QuestionOptionAdapter(this, question.tirightanswer, answer, question.titype);
            optionAdapter.setNewData(options(question));
            binding.rvQuestionOptions.setAdapter(optionAdapter);
            // For multiple choice the stored answer is comma-joined, e.g. "A,C", and toggleOption
            // marks each listed option.
            if (showAnswer && question.titype == TYPE_MULTIPLE) {
                optionAdapter.toggleOption(AnswerModel.ANALYSIS, answer);
            } else if (showAnswer) {
                optionAdapter.updateAnswer(AnswerModel.ANALYSIS, answer);
            } else if (question.titype == TYPE_MULTIPLE) {
                // Unanswered multiple choice only toggles selections here; the answer is judged
                // when btnAnswerConfirm calls confirmMultipleAnswer.
                optionAdapter.setOnOptionClickListener(option -> optionAdapter.toggleOption(AnswerModel.SMART, option.title));
            } else {
                optionAdapter.setOnOptionClickListener(option -> answerQuestion(option.title));
            }
        }
        binding.btnAnswerConfirm.setVisibility(!showAnswer && question.titype == TYPE_MULTIPLE ? View.VISIBLE : View.GONE);
        showAnalysis(question, showAnswer);
    }

    private static List<OptionBean> options(QuestionInfoBean question) {
        String[] contents = {question.tianswera, question.tianswerb, question.tianswerc,
                question.tianswerd, question.tianswere, question.tianswerf};
        List<OptionBean> options = new ArrayList<>();
        // Letters follow position, not count: with options a, b and d filled and c empty the list
        // is A, B, D.
        for (int i = 0; i < contents.length; i++) {
            if (!TextUtils.isEmpty(contents[i])) {
                options.add(new OptionBean(String.valueOf((char) ('A' + i)), contents[i]));
            }
        }
        return options;
    }

    private void showImages(QuestionInfoBean question) {
        // Cleared first so images from the previous question never stay.
        binding.llQuestionImages.removeAllViews();
        if (question.imageurllist == null) {
            return;
        }
        final ArrayList<String> urls = new ArrayList<>();
        for (QuestionInfoBean.ImageurllistBean image : question.imageurllist) {
            urls.add(image.url);
        }
        int size = getResources().getDimensionPixelSize(R.dimen.answer_image_size);
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The gap is an eighth of the image size, e.g. 20px of top and right margin for 160px
            // images.
            params.setMargins(0, size / 8, size / 8, 0);
            binding.llQuestionImages.addView(imageView, params);
            ImageLoader.with(this).load(urls.get(i)).into(imageView);
            // Each image opens the viewer on the full URL list at its own position.
            imageView.setOnClickListener(v -> ImageActivity.startWithUrlsAt(this, urls, position));
        }
    }

    private void confirmMultipleAnswer() {
        List<String> selected = new ArrayList<>();
        // Selections are gathered in adapter order, which is letter order, so picking C then A
        // still gives "A,C".
        for (OptionBean option : optionAdapter.getData()) {
            if (option.isSelected) {
                selected.add(option.title);
            }
        }
        if (selected.isEmpty()) {
            ToastUtils.show("请选择答案");
            return;
        }
        answerQuestion(TextUtils.join(",", selected));
    }

    /**
     * 判对错，显示解析，记下答案并提交
     */
    private void answerQuestion(String answer) {
        QuestionInfoBean question = questions.get(current);
        question.answer = answer;
        // An exact string match: "A,C" against "A,C" is right, "C,A" or "A, C" is wrong, and a
        // null right answer always marks wrong.
        question.isright = answer.equals(question.tirightanswer) ? 1 : 0;
        // The card list holds this same bean, so a refresh is enough to show its new state.
        cardAdapter.notifyDataSetChanged();
        // The question now counts as answered, so the redraw locks the options and shows the
        // analysis.
        showOptions(question);
        // Unlike the card calls, chapterId goes through String.valueOf, so an unset 0 is sent as
        // "0".
        viewModel.submitAnswer(this, String.valueOf(paramBean.courseId), String.valueOf(paramBean.chapterId),
                question.tid, question.tisn, answer, question.isright, false);
    }

    private void showAnalysis(QuestionInfoBean question, boolean show) {
        binding.llAnswerAnalysis.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        // In analysis mode an unanswered question shows only the right answer, with the result
        // line cleared.
        if (isAnswered(question)) {
            boolean right = question.isright == 1;
            binding.tvAnswerResult.setText(right ? "回答正确" : "回答错误");
            binding.tvAnswerResult.setTextColor(ContextCompat.getColor(this, right ? R.color.green : R.color.red));
            binding.tvRightAnswer.setText("正确答案：" + question.tirightanswer + "    你的答案：" + question.answer);
        } else {
            binding.tvAnswerResult.setText("");
            binding.tvRightAnswer.setText("正确答案：" + question.tirightanswer);
        }
        binding.tvAnswerAnalysis.setText(question.tirightanaly);
    }

    /**
     * EventBus requires subscriber methods to be public; the video resumes from the event's
     * position, video id and playing flag.
     */
    @Subscribe
    public void onVideoReturned(UpdateVideoInfoEvent event) {
        binding.videoPlayView.restorePlayback(event.currentPosition, event.videoId, event.isPlayer);
    }

    @Override
    public void onBackPressed() {
        // Skipped when nothing loaded, since questions.get(current) would throw on an empty list.
        if (!questions.isEmpty()) {
            QuestionInfoBean question = questions.get(current);
            viewModel.saveAnswerCard(this, String.valueOf(paramBean.courseId), idOrEmpty(paramBean.chapterId),
                    idOrEmpty(paramBean.yearlyId), idOrEmpty(paramBean.paperId), question.tid, question.tisn);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Media pauses with the screen so playback does not continue in the background.
        binding.videoPlayView.onPause();
        binding.audioPlayView.pause();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the players are freed so no event reaches a released video view.
        EventBus.getDefault().unregister(this);
        binding.videoPlayView.onDestroy();
        binding.audioPlayView.release();
        super.onDestroy();
    }
}
