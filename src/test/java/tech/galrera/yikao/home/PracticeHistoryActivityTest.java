/*
 * Covers the practice-history screen for an exam id: its paper list, the header groups of courses
 * and skills, the weekly paper, refresh, and what a click on each paper type does. open() builds
 * the activity from createIntent and idles. paper(i) skips the header row at adapter position 0.
 * dialogShows dismisses the latest dialog after checking it. started() pops one recorded intent
 * per call.
 */
package tech.galrera.yikao.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.home.answer.controller.AnswerCardActivity;
import tech.galrera.yikao.home.controller.activity.PracticeHistoryActivity;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.login.model.LoginBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PracticeHistoryActivityTest extends BackendTestCase {
    private PracticeHistoryActivity history;

    private void open(long examId) {
        Intent intent = PracticeHistoryActivity.createIntent(RuntimeEnvironment.getApplication(), examId);
        history = Robolectric.buildActivity(PracticeHistoryActivity.class, intent).setup().get();
        idle();
    }

    private RecyclerView list() {
        return history.findViewById(R.id.recyclerView);
    }

    /** The yearly paper row at this place (after the header row). */
    private View paper(int index) {
        return list().findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private Intent started() {
        return shadowOf(history).getNextStartedActivity();
    }

    /**
     * Returns the text when it is found and null otherwise, so assertEquals names the missing
     * text; the dialog is dismissed either way.
     */
    private static String dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView found = findText(dialog.getWindow().getDecorView(), text);
        dialog.dismiss();
        return found == null ? null : text;
    }

    @Test
    public void listsTheHistoryAndRefreshes() {
        open(1);
        // Exam 1 gives 6 adapter items, the header row plus 5 papers.
        assertEquals(6, list().getAdapter().getItemCount());
        assertEquals("2025年执业药师真题", ((TextView) paper(0).findViewById(R.id.btn_select_subject)).getText().toString());
        assertEquals("120题", ((TextView) paper(0).findViewById(R.id.tv_paper_num)).getText().toString());
        assertNotNull(findText(list(), "药学专业知识（一）"));
        assertNotNull(findText(list(), "解题技巧"));
        assertNotNull(findText(list(), "第12周周考"));
        // "药事管理与法规" is absent at first and appears only after answer() is called for course 12,
        // chapter 121, and the list is refreshed.
        assertNull(findText(list(), "药事管理与法规"));

        AnswerParamBean chapter = new AnswerParamBean();
        chapter.courseId = 12;
        chapter.chapterId = 121;
        answer(chapter, 0);
        pullDown(history.findViewById(R.id.refreshLayout));
        idle();
        assertNotNull(findText(list(), "药事管理与法规"));
        assertNotNull(findText(list(), "解题技巧"));
    }

    @Test
    public void eachActionTypeDoesWhatItSays() {
        // With a user saved, paper 0 starts the answer card with yearly id 201, paper 1 shows the
        // membership dialog, paper 2 the gift dialog, and paper 3 the update toast; the final null
        // check shows that only paper 0 started anything.
        UserManager.saveUser(new LoginBean());
        open(1);
        paper(0).performClick();
        Intent questions = started();
        assertEquals(AnswerCardActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals(201, ((AnswerParamBean) questions.getSerializableExtra("answer_param")).yearlyId);

        paper(1).performClick();
        assertEquals("开通认证会员后可练习此试卷", dialogShows("开通认证会员后可练习此试卷"));
        paper(2).performClick();
        assertEquals("赠送试卷", dialogShows("赠送试卷"));
        paper(3).performClick();
        assertEquals(history.getString(R.string.update_version_tips), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void aGuestsVipPaperDoesNothing() {
        // As a guest, the same membership paper shows no dialog and starts nothing.
        open(1);
        paper(1).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(started());
    }

    @Test
    public void noHistoryShowsItsEmptyView() {
        // Exam 3 has no history, so the empty view's text shows.
        open(3);
        assertNotNull(findText(history.getWindow().getDecorView(), "暂无历史记录"));
    }

    @Test
    public void headerGroupsOpenToChaptersAndTheWeeklyPaperOpens() {
        open(1);
        RecyclerView header = history.findViewById(R.id.rv_header_home_search);
        // Tapping a course group expands its chapters, and a chapter tap starts the answer card
        // with chapter 111 of course 11.
        clickText(header, "药学专业知识（一）");
        idle();
        clickText(header, "第一章 药物与药学专业知识");
        AnswerParamBean chapter = (AnswerParamBean) started().getSerializableExtra("answer_param");
        assertEquals(111, chapter.chapterId);
        assertEquals(11, chapter.courseId);

        // Expanding the skills group closes the open course group, so its chapter text is gone; a
        // skills chapter opens with skillsChapterId 411.
        clickText(header, "解题技巧");
        idle();
        assertNull(findText(header, "第一章 药物与药学专业知识"));
        clickText(header, "最佳选择题技巧");
        assertEquals(411, ((AnswerParamBean) started().getSerializableExtra("answer_param")).skillsChapterId);

        // The weekly paper is found in the whole list rather than in the header, and it opens with
        // paper id 301.
        clickText(list(), "第12周周考");
        assertEquals(301, ((AnswerParamBean) started().getSerializableExtra("answer_param")).paperId);
    }
}
