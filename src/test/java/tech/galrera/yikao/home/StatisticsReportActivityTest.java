/*
 * Checks the statistics report screen against the test backend. It records answers for a chapter,
 * a weekly paper and a yearly paper, opens the report for exam 1, and reads the right count, wrong
 * count and ring value on each tab of the indicator. Switching away from a tab and back must give
 * the same figures. Another saved user must see none of the first user's answers.
 */
package tech.galrera.yikao.home;

import android.widget.TextView;

import com.littlejie.circleprogress.CircleProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.home.controller.activity.StatisticsReportActivity;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.PaperModel;
import tech.galrera.yikao.login.model.LoginBean;

import static org.junit.Assert.assertEquals;

public class StatisticsReportActivityTest extends BackendTestCase {
    private StatisticsReportActivity report;

    /**
     * The report is built through its own intent factory and taken through setup. idle() runs
     * before any view is read, so the assertions see the screen after pending work has run, not
     * just after setup returns.
     */
    private void open(long examId) {
        report = Robolectric.buildActivity(StatisticsReportActivity.class,
                StatisticsReportActivity.createIntent(RuntimeEnvironment.getApplication(), examId)).setup().get();
        idle();
    }

    /**
     * The label texts are compared in full, including the double space after each word. The ring
     * value is compared with a delta of zero, so the float must match exactly.
     */
    private void assertFigures(String right, String wrong, float ring) {
        assertEquals(right, report.<TextView>findViewById(R.id.rightCountText).getText().toString());
        assertEquals(wrong, report.<TextView>findViewById(R.id.wrongCountText).getText().toString());
        assertEquals(ring, report.<CircleProgress>findViewById(R.id.progressView).getValue(), 0f);
    }

    @Test
    public void eachTabCountsTheCallersAnswers() {
        AnswerParamBean chapter = new AnswerParamBean();
        chapter.courseId = 12;
        chapter.chapterId = 121;
        answer(chapter, 1);
        AnswerParamBean week = new AnswerParamBean();
        week.paperModel = PaperModel.WEEK;
        week.paperId = 301;
        answer(week, 0);
        AnswerParamBean year = new AnswerParamBean();
        year.paperModel = PaperModel.YEAR;
        year.yearlyId = 201;
        answer(year, 1);
        // The report is opened only after all three answers are stored. The figures it shows first
        // are the same ones expected again once the 学科 tab is picked at the end.
        open(1);
        assertFigures("正确  2", "错误  1", 6);
        // Each tab is selected by its label inside the indicator. The yearly tab is expected to
        // show 0 right, 1 wrong and an empty ring, and the weekly tab 1 right, 0 wrong.
        clickText(report.findViewById(R.id.magicIndicator), "年代");
        idle();
        assertFigures("正确  0", "错误  1", 0);
        clickText(report.findViewById(R.id.magicIndicator), "周考");
        idle();
        assertFigures("正确  1", "错误  0", 5);
        clickText(report.findViewById(R.id.magicIndicator), "学科");
        idle();
        assertFigures("正确  2", "错误  1", 6);

        // Saving a different user and reopening the same exam must show zeros, so the recorded
        // answers count only for the user they were saved under.
        LoginBean other = new LoginBean();
        other.userid = 2;
        UserManager.saveUser(other);
        open(1);
        assertFigures("正确  0", "错误  0", 0);
    }

    @Test
    public void anExamWithoutQuestionsShowsAnEmptyRing() {
        // Exam 3 is expected to have no questions, so both counts stay at zero and the ring at 0.
        open(3);
        assertFigures("正确  0", "错误  0", 0);
    }
}
