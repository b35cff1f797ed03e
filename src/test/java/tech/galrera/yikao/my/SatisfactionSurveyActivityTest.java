/*
 * Checks the survey's submit action: with no rating it only shows a toast and the screen stays,
 * and once a star is chosen it shows a thank-you dialog and finishes after a delay.
 */
package tech.galrera.yikao.my;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import tech.galrera.yikao.R;
import tech.galrera.yikao.my.cotroller.activity.SatisfactionSurveyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SatisfactionSurveyActivityTest extends MyServicesTestCase {

    @Test
    public void noStarsToastsAndARatingIsThankedAndFinishes() {
        SatisfactionSurveyActivity survey = Robolectric.buildActivity(SatisfactionSurveyActivity.class).setup().get();
        survey.titleBar.getRightView().performClick();
        assertEquals("请打分哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(survey.isFinishing());

        ((ViewGroup) survey.findViewById(R.id.rating_bar)).getChildAt(3).performClick();
        // The rating bar's fourth child was clicked just above, which counts as a rating, so this
        // submit is accepted.
        survey.titleBar.getRightView().performClick();
        assertTrue(prompted("感谢您的评分"));
        // Advancing the main looper two seconds runs the delayed finish that follows the dialog.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(survey.isFinishing());
    }
}
