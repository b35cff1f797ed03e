/*
 * Called by PermissionDialog after it has dismissed itself, with that dialog as the argument.
 */
package tech.galrera.yikao.common.widget.dialog;

import com.dorrivex.baselibrary.base.BaseDialog;

/**
 * 权限申请对话框的按钮
 */
public interface PermissionDialogListener {
    void onConfirm(BaseDialog dialog);

    void onCancel(BaseDialog dialog);
}
