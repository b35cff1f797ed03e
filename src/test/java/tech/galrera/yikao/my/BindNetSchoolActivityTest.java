/*
 * Checks the net-school binding screen. The commit button may enable only for an eleven-digit
 * phone and a non-empty password; a correct binding saves the returned user, prompts, and finishes
 * the screen, and a refusal saves nothing. The activity and its commit button are instance fields,
 * so JUnit builds a fresh screen for each test, before any @Before method runs.
 */
package tech.galrera.yikao.my;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.my.cotroller.activity.BindNetSchoolActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BindNetSchoolActivityTest extends MyServicesTestCase {
    private final BindNetSchoolActivity bind = Robolectric.buildActivity(BindNetSchoolActivity.class).setup().get();
    private final View commit = bind.findViewById(R.id.btn_bind_net_school_commit);

    private void fill(String phone, String password) {
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) bind.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void enabledAtAnElevenDigitPhoneAndAPassword() {
        // Ten digits keeps the button disabled even with a password, and an eleven-digit phone
        // with an empty password keeps it disabled too.
        fill("1390000000", "wx123456");
        assertFalse(commit.isEnabled());
        fill("13900000001", "");
        assertFalse(commit.isEnabled());
        fill("13900000001", "wx123456");
        assertTrue(commit.isEnabled());
    }

    @Test
    public void boundTheReturnedUserIsSavedAndTheScreenFinishes() {
        logIn();
        // The phone is typed with spaces, and the binding must still succeed.
        fill("139 0000 0001", "wx123456");
        commit.performClick();
        idle();
        // The user saved after binding carries the name the backend returned.
        assertEquals("考生小王", UserManager.getUser().username);
        assertTrue(prompted("绑定成功"));
        // The screen finishes only after the prompt, within two seconds of looper time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndSavesNothing() {
        logIn();
        fill("13900000001", "wrong");
        commit.performClick();
        idle();
        assertEquals("网校账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused binding leaves the saved user's username null and keeps the screen open.
        assertNull(UserManager.getUser().username);
        assertFalse(bind.isFinishing());
    }
}
