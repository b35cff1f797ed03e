package tech.galrera.yikao.my;

import android.app.Dialog;

import org.robolectric.shadows.ShadowDialog;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.login.model.LoginBean;

/**
 * The my tab's services: their tests start as user 1 of the stand-in when they log in.
 */
public abstract class MyServicesTestCase extends BackendTestCase {

    protected static void logIn() {
        LoginBean user = new LoginBean();
        user.userid = 1;
        UserManager.saveUser(user);
    }

    /** Whether the latest dialog shows this message. */
    protected static boolean prompted(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), message) != null;
    }

    protected static void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle();
    }
}
