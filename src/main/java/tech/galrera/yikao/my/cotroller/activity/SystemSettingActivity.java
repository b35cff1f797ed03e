/*
 * A settings screen that shows the cache size and the installed version name and clears caches
 * after the user confirms. It asks the view model whether a newer version exists and, if so, opens
 * a download page in a web screen. The logout button is shown only to a logged-in user and logs
 * out after a confirm dialog. Both server calls go through the view model, and their observed
 * results are handled by handleVersionResult and onLogoutSuccess.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.allen.library.SuperTextView;
import com.hjq.toast.ToastUtils;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.BaseDialog;
import com.dorrivex.baselibrary.image.ImageLoader;
import com.dorrivex.baselibrary.util.AppUtil;
import com.dorrivex.baselibrary.util.CacheUtil;
import com.dorrivex.baselibrary.utils.ActivityRegistry;
import com.dorrivex.baselibrary.utils.NumberUtils;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivitySystemSettingBinding;
import tech.galrera.yikao.common.dialog.ConfirmDialog;
import tech.galrera.yikao.common.dialog.MessageDialog;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.login.viewmodel.LoginOutViewModel;
import tech.galrera.yikao.my.model.UpdateVersionBean;
import tech.galrera.yikao.web.AdWebActivity;

/**
 * <p> 文件描述：系统设置界面</>
 */
public class SystemSettingActivity extends BaseActivity<LoginOutViewModel, ActivitySystemSettingBinding> implements SuperTextView.OnSuperTextViewClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
    }

    @Override
    protected void initView() {
        showTitle("设置");
        // The right-hand text of the clear-cache item holds the size string from CacheUtil.
        // onClickListener reads this text to decide whether clearing is needed, and the confirm
        // dialog writes "0k" back after clearing.
        binding.stvClearData.setRightString(CacheUtil.getCacheSize(this));
        String currentVersion = AppUtil.getVersionName(getSelf());
        binding.stvVersion.setRightString(currentVersion);
        //判断用户是否是登录状态
        if (UserManager.isLogin()) {
            // Visibility is decided once, when the view is set up, from the login state at that
            // moment.
            binding.btnLogout.setVisibility(View.VISIBLE);
        } else {
            binding.btnLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        //给条目设置点击事件
        binding.stvClearData.setOnSuperTextViewClickListener(this);
        binding.stvSettingItem.setOnSuperTextViewClickListener(this);
        binding.stvSettingItem.setOnSuperTextViewClickListener(this);
        // Logout never runs straight from the button. The dialog is not cancelable, so the user
        // must pick confirm, which calls logout(), or cancel, which only dismisses it.
        binding.btnLogout.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     //显示退出登录提示框
                                                     new MessageDialog.MessageDialogBuilder(getSelf()).setCancelable(false).setListener(new MessageDialog.MessageDialogListener() {
                                                         @Override
                                                         public void onConfirm(BaseDialog dialog) {
                                                             //退出登录
                                                             logout();
                                                         }

                                                         @Override
                                                         public void onCancel(BaseDialog dialog) {
                                                             dialog.dismiss();
                                                         }


                                                     }).show();
                                                 }
                                             }

        );
    }

    @Override
    public void onClickListener(SuperTextView item) {
        // One listener serves the SuperTextView items, and the clicked item's id picks the action.
        switch (item.getId()) {
            case R.id.stv_clear_data://点击清除缓存
                //判断缓存的大小是否为零
                if (binding.stvClearData.getRightString().equals("0k")) {
                    // When the shown size is exactly "0k" there is nothing to clear, so no dialog
                    // is shown.
                    return;
                }
                showClearCacheDialog();
                break;

            case R.id.stv_update_version://点击检查版本更新
                checkUpdate();
                break;
        }
    }

    /**
     * 弹出是否清除缓存对话框
     */
    public void showClearCacheDialog() {

        new ConfirmDialog.ConfirmDialogBuilder(getSelf()).setTitle("提示").setContent("确定要清除所有缓存吗？").setPositiveText("确定").setNegativeText("取消")
                .setOnDialogListener(new ConfirmDialog.ConfirmDialogListener() {
             @Override
                    public void onConfirm(BaseDialog dialog) {
                        //清除缓存
                           ImageLoader.clearCache(getSelf());
                        // Both the image loader's cache and the general cache are cleared. The
                        // label is then set to "0k" rather than being measured again.
                        CacheUtil.clearCache(getSelf());
                        //将清除缓存设置为0k
                        binding.stvClearData.setRightString("0k");
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    private void checkUpdate() {
        // The argument 1 is passed to the view model as given, and the observed UpdateVersionBean
        // goes to handleVersionResult.
        viewModel.checkUpdate(this, 1).observe(
                this, (result) -> {
                    handleVersionResult(result);
                }
        );
    }

    /**
     * 比较本地与后台的版本号，有新版本时跳转到下载页面
     *
     * @param result 版本信息
     */
    private void handleVersionResult(UpdateVersionBean result) {
        // Both version strings are split at their dots and compared number by number, so "1.2.10"
        // is older than "1.3.0".
        String[] currentVersionNos = AppUtil.getVersionName(getSelf()).split("\\.");
        //没有新版本信息时提示已是最新版本
        UpdateVersionBean.NewVersionBean newVersionBean = result.newVersion;
        // A null newVersion means the server offers no update, so the up-to-date message is shown
        // without comparing anything.
        if (newVersionBean == null) {
            ToastUtils.show("当前已是最新版本");
            return;
        }
        //获取后台的版本号
        String[] webVersionNos = newVersionBean.version.split("\\.");
        int compare = 0;
        // The loop stops at the first part that differs, and a part missing from the shorter
        // string counts as 0, so "1.2" and "1.2.0" compare equal. For server "1.3.0" against local
        // "1.2.10", n=0 gives 1 vs 1 (0) and n=1 gives 3 vs 2 (1), so the loop ends with compare =
        // 1.
        for (int n = 0; compare == 0 && n < Math.max(webVersionNos.length, currentVersionNos.length); n++) {
            // The server part comes first in Integer.compare, so a positive result means the
            // server version is newer.
            compare = Integer.compare(n < webVersionNos.length ? NumberUtils.toInteger(webVersionNos[n]) : 0,
                    n < currentVersionNos.length ? NumberUtils.toInteger(currentVersionNos[n]) : 0);
        }

        // Only a strictly larger server version opens the download page. An equal or smaller one
        // shows the up-to-date message.
        if (compare > 0) {
            // The download page URL is built from the app's package name and opened in
            // AdWebActivity with an update title.
            String appPackageName = "tech.galrera.yikao";
            String url = "https://a.app.qq.com/o/simple.jsp?pkgname=" + appPackageName + "&fromcase=40003&from=groupmessage";
            startActivity(AdWebActivity.newIntent(getSelf(), url, "版本更新"));
        } else {
            ToastUtils.show("当前已是最新版本");
        }

    }


    private void logout() {
        // onLogoutSuccess does not read the observed flag, so any emitted value runs the local
        // logout steps.
        viewModel.logout(this).observe(this, (result) -> {
            onLogoutSuccess(result);
        });

    }

    private void onLogoutSuccess(Boolean result) {
        //注销用户
        UserManager.clearUser();
        // The stored user is cleared before the registry is cleared and MainActivity is started,
        // so the new screen opens after the local logout.
        ActivityRegistry.getInstance().clear();
        //跳转页面
        startActivity(MainActivity.getStartIntent(getSelf()));
    }


}
