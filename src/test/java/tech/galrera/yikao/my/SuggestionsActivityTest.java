/*
 * Checks the feedback form. Submit is enabled only when title, content and contact all hold more
 * than whitespace. A logged-in submit stores the feedback in the backend, shows thanks and
 * finishes the screen. A guest is sent to log in, and an error answer is shown as a toast while
 * the screen stays. The field initialisers build a fresh activity for each test, because JUnit
 * creates a new instance per test method.
 */
package tech.galrera.yikao.my;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.MyRoutes;
import tech.galrera.yikao.R;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;
import tech.galrera.yikao.my.cotroller.activity.SuggestionsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuggestionsActivityTest extends MyServicesTestCase {
    /**
     * Built per test instance, so every test starts with an empty form and a disabled button.
     */
    private final SuggestionsActivity suggestions = Robolectric.buildActivity(SuggestionsActivity.class).setup().get();
    private final View submit = suggestions.findViewById(R.id.btn_submit_suggestion);

    /**
     * Sets all three fields on each call; an empty string clears a field.
     */
    private void fill(String title, String content, String contact) {
        ((EditText) suggestions.findViewById(R.id.et_first)).setText(title);
        ((EditText) suggestions.findViewById(R.id.et_second)).setText(content);
        ((EditText) suggestions.findViewById(R.id.et_third)).setText(contact);
    }

    @Test
    public void submitIsEnabledOnlyWhenTheThreeFieldsAreFilled() {
        assertFalse(submit.isEnabled());
        fill("题目有误", "第3题答案不对", "");
        assertFalse(submit.isEnabled());
        // A contact made only of spaces still leaves submit disabled.
        fill("题目有误", "第3题答案不对", "  ");
        assertFalse(submit.isEnabled());
        fill("题目有误", "第3题答案不对", "13800000001");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void loggedInFeedbackIsStoredThankedAndTheScreenFinishes() {
        logIn();
        // The contact is typed with spaces, and the stored linkInfo has them removed.
        fill("题目有误", "第3题答案不对", "138 0000 0001");
        submit.performClick();
        idle();
        JsonObject stored = backend.area(MyRoutes.class).feedbacks().get(0);
        assertEquals(1, stored.get("userid").getAsInt());
        assertEquals("题目有误", stored.get("title").getAsString());
        assertEquals("第3题答案不对", stored.get("content").getAsString());
        assertEquals("13800000001", stored.get("linkInfo").getAsString());
        assertTrue(prompted("感谢您的反馈"));
        // Two seconds on the main looper runs the delayed finish after the thank-you dialog.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(suggestions.isFinishing());
    }

    @Test
    public void guestIsSentToLogIn() {
        // No logIn here, so the user is a guest. Submit starts the login screen for a result, and
        // nothing is stored.
        fill("题目有误", "第3题答案不对", "13800000001");
        submit.performClick();
        idle();
        assertEquals(LoginHomeActivity.class.getName(),
                shadowOf(suggestions).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(backend.area(MyRoutes.class).feedbacks().isEmpty());
    }

    @Test
    public void aRefusedFeedbackIsToastedAndTheScreenStays() {
        logIn();
        // From here on, every backend answer is an error with code 500 and this message. The
        // screen shows the message as a toast and has not finished after the same two-second wait.
        backend.answerErrors(500, "服务器维护中");
        fill("题目有误", "第3题答案不对", "13800000001");
        submit.performClick();
        idle();
        assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(suggestions.isFinishing());
    }
}
