/*
 * Drives the personal-info screen against the backend. Before each test a login is submitted with
 * a phone number and password. Each test then opens the screen, changes one field through the
 * screen or dialog that edits it, and checks the row, the user saved locally and the backend
 * record. Screens started for a result are built from the captured intent, and their result is
 * handed back by hand with callOnActivityResult. Tests that build MainActivity first release the
 * static fragment switcher and keep the controller so the @After method can destroy it.
 */
package tech.galrera.yikao.my;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.SuperTextView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.UserRoutes;
import tech.galrera.yikao.BackendTestCase;
import tech.galrera.yikao.R;
import tech.galrera.yikao.comment.controller.CommentCollectionListActivity;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.home.utils.FragmentSwitcher;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;
import tech.galrera.yikao.my.cotroller.activity.PersonalInfoActivity;
import tech.galrera.yikao.my.cotroller.activity.UpdateAvatarActivity;
import tech.galrera.yikao.my.cotroller.activity.UpdateNickNameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.galrera.yikao.login.LoginTest.submit;

public class PersonalInfoTest extends BackendTestCase {
    private ActivityController<MainActivity> mainController;

    /** Main's tab switcher is kept statically until its Main is destroyed or it is released. */
    @After
    public void destroyMain() {
        if (mainController != null) mainController.destroy();
    }

    @Before
    public void logIn() {
        // Logs in through the login screen, so each test starts as the user the backend returns
        // for this account. The later checks on UserRoutes.user(1) rely on that user being 1.
        submit(Robolectric.buildActivity(LoginHomeActivity.class).setup().get(), R.id.btn_login, "13800000001", "123456");
    }

    /**
     * Builds a fresh screen on each call. Tests call it again after a change to check that the
     * value survives a reload, not just the in-place update of the row.
     */
    private static PersonalInfoActivity open() {
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    /**
     * Each field's value is shown as the right-hand text of its SuperTextView row.
     */
    private static String row(Activity activity, int id) {
        return ((SuperTextView) activity.findViewById(id)).getRightString();
    }

    /**
     * Unlike the helper in MyServicesTestCase, this does not require the dialog to still be
     * showing, so a prompt counts even after it has closed. It returns false when no dialog has
     * been shown.
     */
    private static boolean prompted(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && findText(dialog.getWindow().getDecorView(), message) != null;
    }

    /**
     * The image the view shows once it is another than this one, waiting for the load (the
     * loader gives the same bitmap for the same image).
     */
    private static Bitmap avatar(Activity activity, Bitmap otherThan) throws InterruptedException {
        ImageView avatar = activity.findViewById(R.id.iv_avatar);
        // Polls up to 100 times, about 50 ms apart, giving up after roughly five seconds. Each
        // pass first idles the main looper so that work posted to it can reach the view.
        for (int i = 0; i < 100; i++) {
            idle();
            if (avatar.getDrawable() instanceof BitmapDrawable) {
                Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
                // Compared by identity. With otherThan null any bitmap counts, which is how
                // callers read the first image.
                if (shown != otherThan) return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no new image");
    }

    @Test
    public void myTabShowsUserAndOpensPersonalInfo() {
        // Released before MainActivity is built, so the switcher held for an earlier test's
        // activity is not reused.
        FragmentSwitcher.release();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.home_tab3).performClick();
        idle();
        assertEquals("考生小王", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        // Taking this intent off the queue leaves the next read with only the personal-info
        // launch.
        main.findViewById(R.id.stv_collected_comments).performClick();
        assertEquals(CommentCollectionListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.stv_personal_info).performClick();
        // The screen is built from the very intent MainActivity started, so it runs with whatever
        // extras that intent carries.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("考生小王", row(info, R.id.stv_nickname));
        assertEquals("执业药师", row(info, R.id.stv_exams));
        assertEquals("去选择", row(info, R.id.stv_address));
    }

    @Test
    public void nicknameIsSavedAndShown() {
        PersonalInfoActivity info = open();
        info.findViewById(R.id.stv_nickname).performClick();
        // The nickname row starts the edit screen for a result. The request code is kept so the
        // result can be handed back later.
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        UpdateNickNameActivity nickname = Robolectric.buildActivity(UpdateNickNameActivity.class, request.intent).setup().get();
        EditText input = nickname.findViewById(R.id.et_nick_name);
        TextView submit = nickname.titleBar.getRightView();
        assertEquals("考生小王", input.getText().toString());
        // Whitespace alone counts as empty, so submit is disabled.
        input.setText(" ");
        assertFalse(submit.isEnabled());

        // Typing the current name back enables submit, but the click must show no dialog. This is
        // checked by comparing the count of shown dialogs before and after.
        input.setText("考生小王");
        int dialogs = ShadowDialog.getShownDialogs().size();
        submit.performClick();
        idle();
        assertEquals("an unchanged name sends nothing", dialogs, ShadowDialog.getShownDialogs().size());
        input.setText("小明同学");
        submit.performClick();
        idle();
        assertTrue(prompted("设置成功"));
        // After a real change, the backend's record for user 1 holds the new name.
        assertEquals("小明同学", UserRoutes.user(1).get("username").getAsString());
        // Advancing the main looper by one second runs the delayed step that finishes the edit
        // screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(nickname.isFinishing());

        // The edit screen's result code is passed to personal info by hand. The row then updates,
        // and a freshly opened screen shows the same name.
        shadowOf(info).callOnActivityResult(request.requestCode, shadowOf(nickname).getResultCode(), null);
        assertEquals("小明同学", row(info, R.id.stv_nickname));
        assertEquals("小明同学", row(open(), R.id.stv_nickname));
    }

    @Test
    public void newAvatarReachesPersonalInfo() throws InterruptedException {
        PersonalInfoActivity info = open();
        // The image shown before any change, kept for the final comparison.
        Bitmap before = avatar(info, null);
        info.findViewById(R.id.layout_avatar).performClick();
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        UpdateAvatarActivity avatar = Robolectric.buildActivity(UpdateAvatarActivity.class, request.intent).setup().get();
        // The avatar screen loads the current image first. Its bitmap is kept so the wait after
        // the change returns only a different one.
        Bitmap first = avatar(avatar, null);
        avatar.findViewById(R.id.btn_change_avatar).performClick();
        idle();
        assertTrue(prompted("修改成功"));
        avatar(avatar, first);
        // After the change, the user saved locally points at avatar image 2.
        assertTrue(UserManager.getUser().imgurl.endsWith("/img/avatar/2.png"));
        // Going back sets RESULT_OK, which personal info takes as the cue to reload. The last wait
        // passes only once its image differs from the one shown at the start.
        avatar.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());
        shadowOf(info).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        avatar(info, before);
    }

    @Test
    public void pickedExamIsSavedAndReloadsTheHomeTab() {
        FragmentSwitcher.release();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity is built and idled first so its home tab exists, and the exam change can
        // reload it.
        idle();
        PersonalInfoActivity info = open();
        info.findViewById(R.id.stv_exams).performClick();
        idle();
        // The exam picker is a dialog listing three exams; the second child is clicked.
        RecyclerView exams = ShadowDialog.getLatestDialog().findViewById(R.id.rv_exams);
        assertEquals(3, exams.getChildCount());
        exams.getChildAt(1).performClick();
        idle();
        assertEquals("护士资格", row(info, R.id.stv_exams));
        assertTrue(prompted("设置成功"));
        assertEquals("护士资格", UserManager.getExamName());
        // The backend stores the picked exam's id as the string 2.
        assertEquals("2", UserRoutes.user(1).get("examid").getAsString());
        // The home tab of the MainActivity built above now lists the courses of the new exam, with
        // no reopening.
        RecyclerView courses = mainController.get().findViewById(R.id.rv_courses);
        assertEquals("专业实务", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_group_course_name)).getText().toString());
    }

    @Test
    public void pickedAddressIsSavedAndShown() {
        PersonalInfoActivity info = open();
        info.findViewById(R.id.stv_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker dialog is recognised by its title text.
        assertNotNull(findText(picker.getWindow().getDecorView(), info.getString(R.string.address_title)));
        ListView regions = picker.findViewById(R.id.lv_address);
        // One list serves every level: picking positions 2, 1 and 2 in turn yields the three-part
        // address checked below. Each position is also passed as the item id.
        for (int position : new int[]{2, 1, 2}) {
            regions.performItemClick(null, position, position);
        }
        idle();
        assertEquals("广东省/深圳市/南山区", row(info, R.id.stv_address));
        assertTrue(prompted("设置成功"));
        assertEquals("广东省/深圳市/南山区", row(open(), R.id.stv_address));
        // The row joins the three names with slashes, while the backend stores the three region
        // codes joined with commas, in the same order.
        assertEquals("440000,440300,440305", UserRoutes.user(1).get("locationcode").getAsString());
    }
}
