/*
 * Shows a splash layout for 1.5 seconds, then opens GuideActivity on a first launch or
 * MainActivity otherwise, and finishes itself in both cases. onCreate exits at once when the
 * launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT; otherwise it styles the bars and starts
 * the timer whose tick runs openNextPage on the main thread. There is also a permission path:
 * showPermissionDialog and requestAppPermissions call each other until the storage and required
 * groups are fully granted, which restarts the same timer, or a permanent denial shows the denied
 * dialog instead.
 */
package tech.galrera.yikao.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.NoViewModel;
import com.dorrivex.baselibrary.base.BaseDialog;
import com.dorrivex.baselibrary.utils.PermissionGroups;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.SplashBinding;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.common.dialog.DialogUtils;
import tech.galrera.yikao.common.widget.dialog.PermissionDialog;
import tech.galrera.yikao.common.widget.dialog.PermissionDialogListener;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity<NoViewModel, SplashBinding> {
    /**
     * Starts the splash screen from the given context with a plain intent and no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // 已有任务栈被带到前台时直接关闭启动页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        hideTitleBar();
        initStatusBar();
        // This sets up the chain that leads to openNextPage.
        scheduleNextPage();
    }

    private void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    private void scheduleNextPage() {
        // Emits once after 1500 ms, and observeOn delivers that tick on the main thread because
        // openNextPage starts activities. The stream goes through bindToLifecycle before
        // subscribing, and each call creates a new, independent timer.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::openNextPage);
    }

    /**
     * aLong is the timer's emitted value and is ignored; the target depends only on
     * UserManager.isFirstLaunch, which GuideActivity clears.
     */
    private void openNextPage(Long aLong) throws Exception {
        if (UserManager.isFirstLaunch()) {
            startActivity(GuideActivity.getStartIntent(getSelf()));
        } else
            startActivity(MainActivity.getStartIntent(getSelf()));
        // Finishing after either start keeps the splash screen off the back stack.
        finish();
    }

    public void showPermissionDialog() {
        new PermissionDialog(getSelf())
                .setTitle("权限申请")
                .setPositiveText("去授权")
                .setOnDialogClickListener(new PermissionDialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        requestAppPermissions();
                    }

                    // Cancelling does nothing here: no timer is scheduled, so the app stays on the
                    // splash screen.
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }


    public void requestAppPermissions() {
        XXPermissions.with(this)
                // 申请多个权限
                .permission(Permission.Group.STORAGE, PermissionGroups.REQUIRED)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is true only when every requested permission was granted; a partial
                        // grant reopens the explanation dialog, which can lead back into this same
                        // request.
                        if (all) {
                            scheduleNextPage();
                        } else {
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never signals a permanent denial, so asking again would not bring up the
                        // system prompt, and the denied dialog is shown instead.
                        if (never) {
                            DialogUtils.showPermissionDeniedDialog(SplashActivity.this.getSelf());
                        } else {
                            showPermissionDialog();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the window's background drawable before the base class tears down the activity.
        getWindow().setBackgroundDrawable(null);
        super.onDestroy();
    }
}
