/*
 * Helpers that build an AlertDialog and show it at once. None of them returns the dialog.
 */
package tech.galrera.yikao.common.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.dorrivex.baselibrary.base.BaseActivity;

import tech.galrera.yikao.R;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;

/**
 * 常用对话框
 */
public class DialogUtils {

    /**
     * 提示登录：确定打开登录页
     */
    public static void showLoginDialog(Context context) {
        // Both buttons close the dialog. The cancel button has no other effect, and the login
        // button also starts LoginHomeActivity from the given context.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_tips)
                .setMessage(R.string.dialog_login_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_login, (dialog, which) ->
                        context.startActivity(LoginHomeActivity.newIntent(context, 0)))
                .show();
    }

    /**
     * 提示信息
     */
    public static void showMessage(Context context, String message) {
        // Passes a null title, so the dialog shows only the message and an OK button.
        showMessage(context, null, message);
    }

    /**
     * 带标题的提示信息
     */
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * 权限被永久拒绝：去设置里打开
     */
    public static void showPermissionDeniedDialog(BaseActivity activity) {
        // Needs a BaseActivity because the settings button calls its openAppSettings.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_tips)
                .setMessage(R.string.dialog_permission_denied)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_to_settings, (dialog, which) -> activity.openAppSettings())
                .show();
    }
}
