/*
 * Checks the home tab inside MainActivity: choosing an exam, expanding courses into chapters, the
 * banner, the entry buttons, and a failed exam switch. openHomeTab releases FragmentSwitcher,
 * builds a new MainActivity, and keeps the HomeFragment's view in home for the list and row
 * helpers. started() pops the next intent main started, so each call consumes one intent, and a
 * null result means nothing more was started.
 */
package tech.galrera.yikao.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.UserRoutes;
import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.home.answer.controller.AnswerCardActivity;
import tech.galrera.yikao.home.controller.activity.PracticeHistoryActivity;
import tech.galrera.yikao.home.controller.activity.StatisticsReportActivity;
import tech.galrera.yikao.home.controller.fragment.HomeFragment;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.utils.FragmentSwitcher;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.web.AdWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends BackendTestCase {
    private MainActivity main;
    private View home;

    private void openHomeTab() {
        FragmentSwitcher.release();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment.getView();
            }
        }
        // A second idle after the view is found lets loads started by the fragment bind their rows
        // before tests read them.
        idle();
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    /**
     * Reads the view holder directly without scrolling, so only positions that are already bound
     * can be used.
     */
    private View row(int listId, int position) {
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void choosingAnExamListsItsCoursesWhoseChaptersOpenTheirQuestions() {
        openHomeTab();
        // Before an exam is chosen, the exam list has 3 entries and the course list is empty.
        assertEquals(3, list(R.id.rv_exams).getAdapter().getItemCount());
        assertEquals(0, list(R.id.rv_courses).getAdapter().getItemCount());

        // Choosing the first exam stores id "1" and its name, and lists that exam's 2 courses.
        row(R.id.rv_exams, 0).performClick();
        idle();
        assertEquals("1", UserManager.getExamId());
        assertEquals("执业药师", UserManager.getExamName());
        assertEquals(2, list(R.id.rv_courses).getAdapter().getItemCount());
        assertEquals("药学专业知识（一）", text(row(R.id.rv_courses, 0), R.id.tv_group_course_name));

        // Expanding course 0 inserts its chapters below it, taking the list from 2 rows to 4; row
        // 2 is a chapter that shows its question count.
        row(R.id.rv_courses, 0).performClick();
        idle();
        assertEquals(4, list(R.id.rv_courses).getAdapter().getItemCount());
        assertEquals("第二章 药物的结构与作用", text(row(R.id.rv_courses, 2), R.id.tv_child_course_name));
        assertEquals("20题", text(row(R.id.rv_courses, 2), R.id.item_tv_courses_chapter_subject_num));

        // A chapter click starts the answer card with course id 11 and chapter id 112 in the
        // "answer_param" extra.
        row(R.id.rv_courses, 2).performClick();
        Intent questions = started();
        assertEquals(AnswerCardActivity.class.getName(), questions.getComponent().getClassName());
        AnswerParamBean param = (AnswerParamBean) questions.getSerializableExtra("answer_param");
        assertEquals(11, param.courseId);
        assertEquals(112, param.chapterId);

        // Clicking the group again collapses the list back to 2 rows.
        row(R.id.rv_courses, 0).performClick();
        idle();
        assertEquals(2, list(R.id.rv_courses).getAdapter().getItemCount());
    }

    @Test
    public void aUsersChosenExamIsStoredOnTheUser() {
        LoginBean user = new LoginBean();
        user.userid = 1;
        UserManager.saveUser(user);
        openHomeTab();
        // With a logged-in user, switching exams also sets examname on that user in the backend's
        // user routes.
        row(R.id.rv_exams, 1).performClick();
        idle();
        assertEquals("2", UserManager.getExamId());
        assertEquals("护士资格", UserRoutes.user(1).get("examname").getAsString());
    }

    @Test
    public void bannerOpensItsLinkAndEntriesOpenForTheSavedExam() {
        // An exam id saved before opening is used at startup: its courses load, and its exam row's
        // name is drawn in white.
        UserManager.saveExamId("2");
        openHomeTab();
        assertEquals("专业实务", text(row(R.id.rv_courses, 0), R.id.tv_group_course_name));
        assertEquals(main.getColor(R.color.white), ((TextView) row(R.id.rv_exams, 1).findViewById(R.id.tv_select_course_name)).getCurrentTextColor());

        // The banner's first child is a ViewPager with 2 pages. Clicking the first page starts
        // AdWebActivity, which shows the page title and loads the url extra from the intent.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent link = started();
        assertEquals(AdWebActivity.class.getName(), link.getComponent().getClassName());
        AdWebActivity web = Robolectric.buildActivity(AdWebActivity.class, link).setup().get();
        assertNotNull(findText(web.titleBar, "执业药师冲刺班"));
        assertEquals(link.getStringExtra("url"), shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());

        // The history entry passes the saved exam id as the long 2 under "examId_key"; the
        // statistics entry starts its report screen.
        home.findViewById(R.id.tv_practice_history).performClick();
        Intent history = started();
        assertEquals(PracticeHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(2L, history.getLongExtra("examId_key", 0));
        home.findViewById(R.id.tv_statistics_report).performClick();
        assertEquals(StatisticsReportActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aFailedSwitchKeepsTheExam() {
        openHomeTab();
        // While errors are answered, the switch is not stored: the exam id stays empty, a failure
        // toast shows and nothing is started.
        backend.answerErrors(500, "服务器错误");
        row(R.id.rv_exams, 1).performClick();
        idle();
        assertEquals("", UserManager.getExamId());
        assertEquals("切换失败", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }
}
