/*
 * Drives the answer-card screen end to end with Robolectric against the test backend. Each test
 * launches the page for a chapter, a weekly paper or a yearly paper, taps options and buttons,
 * then checks the question views and what the backend stored, read back through the
 * chapter-questions API. Playback runs on ShadowMediaPlayer: media lengths are registered per URL
 * before each test, and every player created is collected so a test can pick the newest one for a
 * media id. Every activity started through launch is torn down after the test, and the click
 * helpers call idle() so views are read after pending work has run.
 */
package tech.galrera.yikao.home.answer;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.comment.controller.CommentListActivity;
import tech.galrera.yikao.common.img.ImageActivity;
import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.common.utils.TimeUtils;
import tech.galrera.yikao.home.answer.controller.AnswerCardActivity;
import tech.galrera.yikao.home.model.AnswerModel;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.PaperModel;
import tech.galrera.yikao.home.model.QuestionInfoBean;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.play.ui.StemFullScreenMediaPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnswerCardActivityTest extends BackendTestCase {
    /**
     * Every MediaPlayer created during the test, in creation order, filled by the shadow's create
     * listener.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * The controllers of activities started through launch, kept so closePages can destroy each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Activity page;

    @Before
    public void registerMedia() {
        String media = RuntimeEnvironment.getApplication().getString(R.string.cc_media_url);
        // Registers lengths for the two media ids the second question uses: 30000 ms for the
        // video, shown as "00:30", and 2000 ms for the audio, shown as "00:02". The URLs must be
        // built exactly as the app builds them, from cc_media_url plus the id, or the shadow has
        // no info to load.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "vid102"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "aud102"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Recording each player here is the only way the tests reach the page's players, since
        // they are created inside the activities.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private MediaPlayer player(String id) {
        DataSource source = DataSource.toDataSource(page.getString(R.string.cc_media_url) + id);
        MediaPlayer found = null;
        // Scans all players and keeps the last match, so after a reload or a full-screen switch
        // the newest player for the id is returned. The result is null if none was ever created
        // for it.
        for (MediaPlayer player : players) {
            found = source.equals(shadowOf(player).getDataSource()) ? player : found;
        }
        return found;
    }

    @After
    public void closePages() {
        for (ActivityController<?> controller : opened) {
            // Takes each launched activity through pause, stop and destroy in that order, so its
            // players and callbacks stop before the next test.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume. The controller is stored
        // before idle() runs, so it is torn down even if a later assertion fails.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Builds a smart-mode or analysis-mode request for course 12, chapter 121, the chapter the
     * backend serves five questions for in these tests.
     */
    private static AnswerParamBean chapter(AnswerModel mode) {
        AnswerParamBean param = new AnswerParamBean();
        param.type = 1;
        param.courseId = 12;
        param.chapterId = 121;
        param.paperTitle = "药品管理立法";
        param.answerModel = mode;
        param.paperModel = PaperModel.SUBJECT;
        return param;
    }

    private void open(AnswerParamBean param, List<QuestionInfoBean> questions) {
        page = launch(AnswerCardActivity.class, AnswerCardActivity.newIntent(RuntimeEnvironment.getApplication(), param, questions));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private View option(int position) {
        RecyclerView options = page.findViewById(R.id.rv_question_options);
        // With no real window, the list has no size and creates no view holders. Measuring and
        // laying it out into a 1000 by 2000 box binds the rows, so
        // findViewHolderForAdapterPosition does not return null for visible positions.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        return options.findViewHolderForAdapterPosition(position).itemView;
    }

    private void choose(int position) {
        option(position).performClick();
        idle();
    }

    /**
     * Reads back what the backend stored for chapter 121 by calling the same API the app uses.
     * Questions are keyed by tid, so stored answers and their isright values can be checked per
     * question.
     */
    private Map<Integer, QuestionInfoBean> recorded() {
        Map<String, String> form = new HashMap<>();
        form.put("courseId", "12");
        form.put("chapterId", "121");
        Map<Integer, QuestionInfoBean> byTid = new HashMap<>();
        for (QuestionInfoBean question : ApiClient.getApi().loadChapterQuestions(form).blockingFirst()) {
            byTid.put(question.tid, question);
        }
        return byTid;
    }

    @Test
    public void chapterShowsFirstQuestionAndCardListsAll() {
        // Passing null questions makes the page fetch the chapter itself.
        open(chapter(AnswerModel.SMART), null);
        assertEquals("1/5", text(R.id.tv_question_index));
        assertEquals("下列哪项不属于处方药的销售要求？", text(R.id.tv_question_stem));
        assertEquals("可在大众媒介发布广告", ((TextView) option(1).findViewById(R.id.text)).getText().toString());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_question_options)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.ll_answer_analysis).getVisibility());
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.rv_answer_card)).getAdapter().getItemCount());
    }

    @Test
    public void singleChoiceRightAndWrongShowMarkAndAnalysisAndAreRecorded() {
        open(chapter(AnswerModel.SMART), null);
        // In smart mode a single-choice question is judged on the first tap. Option positions map
        // to letters in order, so position 1 is answer "B", which the backend stores with isright
        // 1.
        choose(1);
        assertEquals("回答正确", text(R.id.tv_answer_result));
        assertTrue(text(R.id.tv_answer_analysis).startsWith("处方药只能"));
        click(R.id.btn_next);
        choose(2);
        assertEquals("回答错误", text(R.id.tv_answer_result));
        // Position 2 on the second question is recorded as "C". The line shows the correct letter
        // first and the chosen one after four spaces.
        assertEquals("正确答案：A    你的答案：C", text(R.id.tv_right_answer));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_answer_analysis).getVisibility());

        Map<Integer, QuestionInfoBean> recorded = recorded();
        assertEquals("B", recorded.get(101).answer);
        assertEquals(1, recorded.get(101).isright);
        assertEquals("C", recorded.get(102).answer);
        assertEquals(0, recorded.get(102).isright);
    }

    @Test
    public void multipleChoiceAndShortAnswerCanBeAnswered() {
        open(chapter(AnswerModel.SMART), null);
        // Skips to the third question, which takes several options and waits for the confirm
        // button.
        click(R.id.btn_next);
        click(R.id.btn_next);
        // Confirming with nothing selected must not judge the question, so the analysis stays
        // hidden.
        click(R.id.btn_answer_confirm);
        assertEquals(View.GONE, page.findViewById(R.id.ll_answer_analysis).getVisibility());
        choose(0);
        choose(2);
        // Options 0 and 2 are sent as "A,C", and the confirm button hides once the answer is
        // judged.
        click(R.id.btn_answer_confirm);
        assertEquals("回答正确", text(R.id.tv_answer_result));
        assertEquals(View.GONE, page.findViewById(R.id.btn_answer_confirm).getVisibility());

        click(R.id.btn_next);
        // The fourth question is judged on a single tap, and the chosen correct option's text
        // turns green.
        choose(1);
        assertEquals("回答正确", text(R.id.tv_answer_result));
        int green = page.getResources().getColor(R.color.green);
        assertEquals(green, ((TextView) option(1).findViewById(R.id.text)).getCurrentTextColor());
        assertEquals("A,C", recorded().get(103).answer);
        assertEquals(1, recorded().get(104).isright);
    }

    @Test
    public void cardJumpsToQuestionAndClearingResetsIt() {
        open(chapter(AnswerModel.SMART), null);
        choose(1);
        click(R.id.btn_answer_card);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_answer_card).getVisibility());
        RecyclerView card = page.findViewById(R.id.rv_answer_card);
        card.measure(0, 0);
        card.layout(0, 0, 1000, 1000);
        // Tapping card position 2 jumps to question 3 and closes the card overlay. The card list
        // also needs a manual measure and layout before its holders exist.
        card.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals("3/5", text(R.id.tv_question_index));
        assertEquals(View.GONE, page.findViewById(R.id.ll_answer_card).getVisibility());

        click(R.id.btn_answer_card);
        // Clearing records resets the stored answers on the backend, where question 101 goes back
        // to isright -1.
        click(R.id.btn_clear_records);
        assertEquals(-1, recorded().get(101).isright);
        // Going back twice from question 3 returns to question 1. After clearing it must look
        // unanswered again, so a new tap is judged afresh.
        click(R.id.btn_prev);
        click(R.id.btn_prev);
        assertEquals(View.GONE, page.findViewById(R.id.ll_answer_analysis).getVisibility());
        choose(0);
        assertEquals("回答错误", text(R.id.tv_answer_result));
    }

    @Test
    public void imageOpensFullScreenAtItAndSwipesToTheNext() {
        open(chapter(AnswerModel.SMART), null);
        ViewGroup images = page.findViewById(R.id.ll_question_images);
        // The first question carries two images, each opening the full-screen viewer at its own
        // index.
        assertEquals(2, images.getChildCount());
        images.getChildAt(1).performClick();
        // The intent for the second image is taken before the first image is tapped, because
        // getNextStartedActivity hands out started intents one at a time in order.
        Intent second = shadowOf(page).getNextStartedActivity();
        assertEquals(1, second.getIntExtra(ImageActivity.KEY_CURRENT_POSITION, 0));
        images.getChildAt(0).performClick();
        ImageActivity viewer = launch(ImageActivity.class, shadowOf(page).getNextStartedActivity());
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
        View loading = viewer.findViewById(R.id.iv_loading);
        // Gives the viewer up to 100 steps of 20 ms, two seconds of looper time in all, for the
        // loading spinner to hide, and stops early once it is gone.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, loading.getVisibility());

        ImageActivity atSecond = launch(ImageActivity.class, second);
        assertEquals("2/2", ((TextView) atSecond.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void videoPlaysPausesAndReturnsFromFullScreenAtItsPosition() throws InterruptedException {
        open(chapter(AnswerModel.SMART), null);
        click(R.id.btn_next);
        // The second question's video is vid102, registered at 30000 ms, so its length shows as
        // "00:30" before any play.
        assertEquals("00:30", text(R.id.videoDuration));
        MediaPlayer video = player("vid102");
        click(R.id.iv_video_play);
        assertTrue(video.isPlaying());
        // Advances the main looper five seconds, which moves the shadow player's position while it
        // plays. That is why the paused position must land between 5000 and 5100 ms.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        click(R.id.iv_video_play);
        assertTrue(!video.isPlaying());
        int paused = video.getCurrentPosition();
        assertTrue(paused >= 5000 && paused < 5100);

        click(R.id.iv_fullscreen);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(StemFullScreenMediaPlayActivity.class.getName(), intent.getComponent().getClassName());
        Activity fullScreen = launch(StemFullScreenMediaPlayActivity.class, intent);
        // The full-screen page creates its own player for the same URL. player() returns that
        // newest one, which must already be playing within 100 ms of where the inline video
        // paused.
        MediaPlayer full = player("vid102");
        assertTrue(full.isPlaying() && full.getCurrentPosition() - paused < 100);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        int back = full.getCurrentPosition();
        fullScreen.onBackPressed();
        ShadowLooper.idleMainLooper();
        // On back press the inline player must resume at exactly the full-screen position and keep
        // playing.
        assertEquals(back, video.getCurrentPosition());
        assertTrue(video.isPlaying());
        // Progress is a percentage of the 30000 ms length in integer math. For example, a back
        // position of 15000 gives 15000 * 100 / 30000 = 50.
        assertEquals(back * 100 / 30000, ((SeekBar) page.findViewById(R.id.skbProgress)).getProgress());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Real time is let pass as well as looper time before the position is read. idle() then
        // applies pending view updates, so the time label and seek bar are checked against that
        // same position.
        Thread.sleep(1100);
        int playing = video.getCurrentPosition();
        idle();
        assertEquals(TimeUtils.formatTime(playing), text(R.id.tv_video_play_duration));
        assertEquals(playing * 100 / 30000, ((SeekBar) page.findViewById(R.id.skbProgress)).getProgress());

        MediaPlayer audio = player("aud102");
        // The audio player exists before its play button is pressed, since its 2000 ms length
        // already shows as "00:02".
        assertEquals("00:02", text(R.id.tv_audio_time));
        click(R.id.iv_play_pause);
        assertTrue(audio.isPlaying());
        click(R.id.iv_play_pause);
        assertTrue(!audio.isPlaying());

        choose(0);
        // After an option is chosen, the video view must still be laid out taller than its bottom
        // control bar.
        assertTrue(page.findViewById(R.id.tv_video).getHeight() > page.findViewById(R.id.playerBottomLayout).getHeight());
    }

    @Test
    public void playerErrorReloadsTheVideoAndAReloadThatCannotFetchShowsTheNetworkError() {
        open(chapter(AnswerModel.SMART), null);
        click(R.id.btn_next);
        MediaPlayer video = player("vid102");
        click(R.id.iv_video_play);
        // A server-died error makes the page release the old player, leaving it in END, and create
        // a new one for the same URL with no pending seek, which shows as -1.
        shadowOf(video).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(-1, shadowOf(player("vid102")).getPendingSeek());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(video).getState());
        idle();

        // From here on, loading the vid102 URL throws an IOException. The next error therefore
        // triggers a reload that cannot fetch, and the page must show its network error view with
        // the operation button.
        ShadowMediaPlayer.addException(DataSource.toDataSource(page.getString(R.string.cc_media_url) + "vid102"), new IOException("网络不可用"));
        shadowOf(player("vid102")).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_video_play_error).getVisibility());
        assertEquals("网络错误，请检查后重试！", text(R.id.tv_video_error_info));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_video_operation).getVisibility());
    }

    @Test
    public void nextQuestionsOtherVideoShowsItsOwnLengthFromItsStart() throws InterruptedException {
        String media = RuntimeEnvironment.getApplication().getString(R.string.cc_media_url);
        // A second video, 60000 ms long, is registered only for this test, so it shows as "01:00".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "vid103"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The TreeMap orders questions by tid, so index 2 is the third question and gets the other
        // video.
        List<QuestionInfoBean> questions = new ArrayList<>(new TreeMap<>(recorded()).values());
        questions.get(2).tivideourl = "vid103";
        open(chapter(AnswerModel.SMART), questions);
        click(R.id.btn_next);
        click(R.id.iv_video_play);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Thread.sleep(1100);
        idle();
        // Moving on while vid102 is playing must give the next question a fresh player for its own
        // video, stopped and at position 0.
        click(R.id.btn_next);
        assertEquals("01:00", text(R.id.videoDuration));
        MediaPlayer other = player("vid103");
        assertTrue(!other.isPlaying() && other.getCurrentPosition() == 0);
    }

    @Test
    public void analysisModeShowsAnswersAtOnceAndTakesNoAnswer() {
        // Analysis mode opens with the analysis, the correct letter and the green correct option
        // already shown.
        open(chapter(AnswerModel.ANALYSIS), null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_answer_analysis).getVisibility());
        assertEquals("正确答案：B", text(R.id.tv_right_answer));
        assertEquals(page.getResources().getColor(R.color.green), ((TextView) option(1).findViewById(R.id.text)).getCurrentTextColor());
        // A tap in analysis mode is not sent, so the stored record for question 101 stays at -1.
        choose(0);
        assertEquals(-1, recorded().get(101).isright);
    }

    @Test
    public void papersLoadFromTheirOwnEndpointsAndGivenQuestionsNeedNone() {
        AnswerParamBean week = new AnswerParamBean();
        week.paperId = 301;
        week.paperModel = PaperModel.WEEK;
        week.answerModel = AnswerModel.SMART;
        // The weekly paper is identified by paperId and the yearly paper by yearlyId. Each loads
        // its questions without a chapter, and the yearly one holds a single question.
        open(week, null);
        assertEquals("阿司匹林的主要不良反应是？", text(R.id.tv_question_stem));
        AnswerParamBean year = new AnswerParamBean();
        year.yearlyId = 201;
        year.paperModel = PaperModel.YEAR;
        year.answerModel = AnswerModel.SMART;
        open(year, null);
        assertEquals("1/1", text(R.id.tv_question_index));
        assertEquals("青霉素类药物最严重的不良反应是？", text(R.id.tv_question_stem));

        QuestionInfoBean given = recorded().get(105);
        // After answerErrors(500, ...) any fetch would fail. Opening with a given one-question
        // list must still show that question's stem, so a given list is used without loading.
        backend.answerErrors(500, "服务器错误");
        open(chapter(AnswerModel.SMART), Collections.singletonList(given));
        assertEquals("执业药师应当遵守执业标准和业务规范。", text(R.id.tv_question_stem));
    }

    @Test
    public void emptyChapterAndUnreachableBackendShowTheirViewsAndRetryLoads() {
        AnswerParamBean none = chapter(AnswerModel.SMART);
        // Chapter 99 has no questions, which shows the empty tip rather than an error.
        none.chapterId = 99;
        open(none, null);
        assertEquals("暂无题目", text(R.id.tv_error_tips));

        // The port is read from the configured base URL before stopping, so the backend can be
        // restarted where the app still points.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        backend.stop();
        open(chapter(AnswerModel.SMART), null);
        assertEquals("暂无网络", text(R.id.tv_error_tips));
        // The backend is restarted before retry, and one tap on retry must load the full
        // five-question chapter.
        backend = Backend.start(port);
        click(R.id.btn_retry);
        assertEquals("1/5", text(R.id.tv_question_index));
    }

    @Test
    public void floatingButtonShowsCountAndOpensComments() {
        open(chapter(AnswerModel.SMART), null);
        // The floating button shows the first question's comment count.
        assertEquals("17", text(R.id.tv_snake_comment_num));
        ((View) page.findViewById(R.id.rl_drag_snake).getParent()).performClick();
        Intent comments = shadowOf(page).getNextStartedActivity();
        // The expected intent is built with the factory and the values this question should pass.
        // Its component and every one of its extras must match the started intent.
        Intent expected = CommentListActivity.newIntent(page, 17, 101, 11);
        assertEquals(expected.getComponent(), comments.getComponent());
        for (String key : expected.getExtras().keySet()) {
            assertEquals(expected.getExtras().get(key), comments.getExtras().get(key));
        }
        // The next question has no comments, so its count reads "0".
        click(R.id.btn_next);
        assertEquals("0", text(R.id.tv_snake_comment_num));

        // A user is saved before the comment list opens, so the post is sent as that user.
        LoginBean user = new LoginBean();
        user.userid = 1;
        UserManager.saveUser(user);
        Activity list = launch(CommentListActivity.class, comments);
        ((TextView) list.findViewById(R.id.tv_input_comment_content)).setText("记住了");
        list.findViewById(R.id.iv_comment_send).performClick();
        idle();
        // Reopening the page refetches the first question, whose count must now include the new
        // comment, 17 + 1 = 18.
        open(chapter(AnswerModel.SMART), null);
        assertEquals("18", text(R.id.tv_snake_comment_num));
    }

    @Test
    public void commitFinishesThePage() {
        open(chapter(AnswerModel.SMART), null);
        // Committing the card must finish the page.
        click(R.id.btn_commit_card);
        assertTrue(page.isFinishing());
    }
}
