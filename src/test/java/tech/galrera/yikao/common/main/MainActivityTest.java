/*
 * Tests MainActivity's bottom tabs, the login gate on the third tab, the two-press exit and the
 * forced logout. Each test builds a fresh activity through its setup lifecycle and takes it
 * through pause, stop and destroy afterwards. shown() idles the main looper, then returns the
 * single unhidden fragment in the content container.
 */
package tech.galrera.yikao.common.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.event.BaseEvent;
import tech.galrera.yikao.home.controller.fragment.HomeFragment;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.cotroller.fragment.MyFragment;
import tech.galrera.yikao.news.cotroller.NewsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTestCase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Fragment shown() {
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        // Fragments that are switched away are checked by isHidden, so several may sit in the
        // container; the assertion fails if more than one of them is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_content && !fragment.isHidden()) {
                assertNull("one fragment shows", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchFragments() {
        assertTrue(shown() instanceof HomeFragment);
        main.findViewById(R.id.home_tab2).performClick();
        assertTrue(shown() instanceof NewsFragment);
        main.findViewById(R.id.home_tab1).performClick();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void myTabAsksGuestToLogIn() {
        // A guest's tap on the third tab keeps home shown and its tab checked, and opens a dialog
        // whose positive button starts the login screen.
        main.findViewById(R.id.home_tab3).performClick();
        assertTrue(shown() instanceof HomeFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.home_tab1)).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once any user is saved, the same tab shows MyFragment; the tab is reset to home first so
        // the third tab gets a fresh click.
        UserManager.saveUser(new LoginBean());
        main.findViewById(R.id.home_tab1).performClick();
        main.findViewById(R.id.home_tab3).performClick();
        assertTrue(shown() instanceof MyFragment);
    }

    @Test
    public void quickSecondBackLeavesAndClearsGuestData() throws IOException {
        // An exam name and a cache file are written first, so the exit can be checked for clearing
        // both.
        UserManager.saveExamName("exam");
        File cached = new File(main.getCacheDir(), "cached");
        assertTrue(cached.createNewFile());

        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        // Three idle seconds pass before the second press, and that press only shows a second
        // toast and does not finish.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // This press follows the previous one at once, so the activity finishes; after 300 ms the
        // exam name is empty and the cache file is gone.
        main.onBackPressed();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.isFinishing());
        assertEquals("", UserManager.getExamName());
        assertFalse(cached.exists());
    }

    @Test
    public void forcedLogoutOpensLogin() {
        UserManager.saveUser(new LoginBean());
        // Posting a plain BaseEvent on the default bus logs out the saved user, finishes main and
        // starts login with 1 in EXTRA_TYPE.
        EventBus.getDefault().post(new BaseEvent());
        assertFalse(UserManager.isLogin());
        assertTrue(main.isFinishing());
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(LoginHomeActivity.EXTRA_TYPE, -1));
    }
}
