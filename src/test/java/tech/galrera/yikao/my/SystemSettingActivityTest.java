/*
 * Tests the system-settings screen. It covers the cache size, shown and cleared behind a confirm
 * dialog; the update check, which compares the app's version with the backend's latest release;
 * and logout behind a confirm. Helpers write a file of a given size into the app's cache directory
 * before the screen opens and set the installed version name through the package manager shadow.
 * The last opened screen is kept in a field, so row lookups and started-intent checks apply to it.
 */
package tech.galrera.yikao.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.allen.library.SuperTextView;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.util.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import backend.MyRoutes;
import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.my.cotroller.activity.SystemSettingActivity;
import tech.galrera.yikao.web.AdWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemSettingActivityTest extends MyServicesTestCase {
    /**
     * The screen last built by open(). row() reads from it, so open() must be called first.
     */
    private SystemSettingActivity settings;

    private SystemSettingActivity open() {
        return settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
    }

    private SuperTextView row(int id) {
        return settings.findViewById(id);
    }

    /**
     * Creates or resizes a file named cached in the app's cache directory; setLength gives it
     * exactly this many bytes.
     */
    private static File cache(int bytes) throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            file.setLength(bytes);
        }
        return cached;
    }

    private void checkUpdate() {
        row(R.id.stv_update_version).performClick();
        idle();
    }

    /**
     * Changes the versionName the package manager reports for this app, which the screen reads as
     * the current version.
     */
    private static void appVersion(String version) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
    }

    @Test
    public void cacheSizeShowsAndIsClearedAfterTheConfirm() throws IOException {
        File cached = cache(2048);
        open();
        // 2048 bytes shows as 2k, so the size is counted in units of 1024 bytes.
        assertEquals("2k", row(R.id.stv_clear_data).getRightString());
        row(R.id.stv_clear_data).performClick();
        clickDialog(R.id.btn_dialog_confirm);
        // After the confirm, the row reads 0k and the file is gone.
        assertEquals("0k", row(R.id.stv_clear_data).getRightString());
        assertFalse(cached.exists());
    }

    @Test
    public void cancelKeepsTheCacheAndAt0kNothingAsks() throws IOException {
        File cached = cache(1536);
        open();
        // For 1536 bytes the test keeps whatever text the row shows, so it does not depend on how
        // a part-kilobyte is rounded.
        String size = row(R.id.stv_clear_data).getRightString();
        row(R.id.stv_clear_data).performClick();
        clickDialog(R.id.btn_dialog_cancel);
        assertEquals(size, row(R.id.stv_clear_data).getRightString());
        assertTrue(cached.exists());
        // Clears the cache directly, so the next screen opens at 0k.
        CacheUtil.clearCache(settings);

        open();
        assertEquals("0k", row(R.id.stv_clear_data).getRightString());
        // At 0k a click opens no dialog. This is shown by the latest dialog staying the same
        // object as before the click.
        Dialog before = ShadowDialog.getLatestDialog();
        row(R.id.stv_clear_data).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void checkUpdateToastsTheSameVersionAndOpensANewerOne() {
        open();
        // The app reports 1.0.0, and at first the backend's release is not newer, so the check
        // only shows a toast and starts nothing.
        assertEquals("1.0.0", row(R.id.stv_version).getRightString());
        checkUpdate();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Once the backend reports 1.0.1, the check opens the update page in AdWebActivity with
        // the update title as an extra.
        backend.area(MyRoutes.class).release("1.0.1");
        checkUpdate();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(AdWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("版本更新", web.getStringExtra(BaseActivity.EXTRA_TITLE));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // An installed 1.2.10 with a 1.3.0 release counts as older and opens the update page.
        appVersion("1.2.10");
        backend.area(MyRoutes.class).release("1.3.0");
        open();
        checkUpdate();
        assertEquals(AdWebActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // With the two swapped, the release is older than the app, which counts as up to date, so
        // nothing is opened.
        appVersion("1.3.0");
        backend.area(MyRoutes.class).release("1.2.10");
        checkUpdate();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void logoutAfterTheConfirmClearsTheUserAndOpensMain() {
        // With a user logged in, the confirm clears the user, starts MainActivity and finishes
        // settings.
        logIn();
        open().findViewById(R.id.btn_logout).performClick();
        clickDialog(R.id.btn_dialog_confirm);
        assertFalse(UserManager.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void guestSeesNoLogoutAndCancelKeepsTheUser() {
        // Opened before logIn, so a guest's screen hides the logout button.
        assertEquals(View.GONE, open().findViewById(R.id.btn_logout).getVisibility());

        logIn();
        open().findViewById(R.id.btn_logout).performClick();
        clickDialog(R.id.btn_dialog_cancel);
        assertTrue(UserManager.isLogin());
        // After cancel, nothing is started and the screen stays open.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }
}
