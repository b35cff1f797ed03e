/*
 * Covers login end to end with Robolectric against the test backend. One test starts from Main as
 * a guest, goes through the login prompt and form, and checks that Main's home and My tabs then
 * show the user's data. The other logs in, changes the password through the personal-info screen,
 * and checks that only the new password works afterwards. submit is public and static so other
 * tests can fill and send a phone and password form the same way.
 */
package tech.galrera.yikao.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.home.utils.FragmentSwitcher;
import tech.galrera.yikao.login.controller.activity.FindPwdActivity;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;
import tech.galrera.yikao.my.cotroller.activity.PersonalInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends BackendTestCase {
    /**
     * Set only by the test that builds Main, so teardown destroys Main only when it exists.
     */
    private ActivityController<MainActivity> mainController;

    /** Main's tab switcher is kept statically until its Main is destroyed or it is released. */
    @After
    public void destroyMain() {
        if (mainController != null) mainController.destroy();
    }

    /** Fills the form's two fields and taps its button, which must be enabled. */
    public static void submit(Activity form, int buttonId, String phone, String password) {
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_password)).setText(password);
        View button = form.findViewById(buttonId);
        assertTrue(button.isEnabled());
        button.performClick();
        idle();
    }

    @Test
    public void logInThenMyTabOpens() {
        // Releases any switcher kept from an earlier Main before a new one is built.
        FragmentSwitcher.release();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Tapping the My tab as a guest shows a dialog, and its positive button starts the login
        // page, which is then built from that started intent.
        main.findViewById(R.id.home_tab3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        LoginHomeActivity login = Robolectric.buildActivity(LoginHomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // With both fields empty the login button starts disabled, which is why submit checks it
        // is enabled after filling.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        // A wrong password shows the backend's refusal as a toast and leaves the page open.
        submit(login, R.id.btn_login, "13800000001", "12345");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        submit(login, R.id.btn_login, "13800000001", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A successful login finishes with RESULT_OK and starts nothing, returning to the Main
        // that opened it.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(1, UserManager.getUser().userid);
        // idle() lets Main react to the login before its home tab's course list is counted.
        idle();
        assertEquals("the home tab shows the user's exam", 2, ((RecyclerView) main.findViewById(R.id.rv_courses)).getAdapter().getItemCount());

        // Switching to the home tab and back rebuilds the My tab, which then shows the logged-in
        // user's name.
        main.findViewById(R.id.home_tab1).performClick();
        main.findViewById(R.id.home_tab3).performClick();
        idle();
        assertEquals("考生小王", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() {
        // Logs in first, because the personal-info screen and password change work for the
        // logged-in user.
        submit(Robolectric.buildActivity(LoginHomeActivity.class).setup().get(), R.id.btn_login, "13800000001", "123456");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Two taps in a row must start only one activity. The second is expected to be dropped as
        // a fast click.
        info.findViewById(R.id.stv_update_password).performClick();
        info.findViewById(R.id.stv_update_password).performClick();
        FindPwdActivity findPwd = Robolectric.buildActivity(FindPwdActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertNull("a quick second tap is dropped", shadowOf(info).getNextStartedActivity());

        // The password form takes a phone too, and a phone other than the logged-in user's is
        // refused.
        submit(findPwd, R.id.btn_commit, "13800000002", "abcdef");
        assertEquals("只能修改本人的密码", ShadowToast.getTextOfLatestToast());
        submit(findPwd, R.id.btn_commit, "13800000001", "abcdef");
        // The success dialog is found by its text in the dialog's view tree, and the page finishes
        // after one second of looper time.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码修改成功"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(findPwd.isFinishing());

        UserManager.clearUser();
        // After clearing the user, the login page is opened through its factory with the argument
        // 1. The final assertion shows that a login from this page starts Main.
        LoginHomeActivity login = Robolectric.buildActivity(LoginHomeActivity.class,
                LoginHomeActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        // The old password must now fail without logging in, and the new one must succeed.
        submit(login, R.id.btn_login, "13800000001", "123456");
        assertFalse(UserManager.isLogin());
        submit(login, R.id.btn_login, "13800000001", "abcdef");
        assertTrue(UserManager.isLogin());
        assertEquals("after a forced logout Main opens", MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
