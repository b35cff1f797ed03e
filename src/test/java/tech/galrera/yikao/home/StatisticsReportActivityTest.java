package tech.galrera.yikao.home;

import android.widget.TextView;

import com.littlejie.circleprogress.CircleProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.home.controller.activity.StatisticsReportActivity;

import static org.junit.Assert.assertEquals;

public class StatisticsReportActivityTest extends BackendTestCase {
    private StatisticsReportActivity report;

    private void open(long examId) {
        report = Robolectric.buildActivity(StatisticsReportActivity.class,
                StatisticsReportActivity.createIntent(RuntimeEnvironment.getApplication(), examId)).setup().get();
        idle();
    }

    private void assertFigures(String right, String wrong, float ring) {
        assertEquals(right, report.<TextView>findViewById(R.id.rightCountText).getText().toString());
        assertEquals(wrong, report.<TextView>findViewById(R.id.wrongCountText).getText().toString());
        assertEquals(ring, report.<CircleProgress>findViewById(R.id.progressView).getValue(), 0f);
    }

    @Test
    public void eachTabLoadsItsFigures() {
        open(1);
        assertFigures("正确  17", "错误  9", 52);
        clickText(report.findViewById(R.id.magicIndicator), "年代");
        idle();
        assertFigures("正确  60", "错误  20", 13);
        clickText(report.findViewById(R.id.magicIndicator), "周考");
        idle();
        assertFigures("正确  9", "错误  3", 60);
        clickText(report.findViewById(R.id.magicIndicator), "学科");
        idle();
        assertFigures("正确  17", "错误  9", 52);
    }

    @Test
    public void anExamWithoutQuestionsShowsAnEmptyRing() {
        open(3);
        assertFigures("正确  0", "错误  0", 0);
    }
}
