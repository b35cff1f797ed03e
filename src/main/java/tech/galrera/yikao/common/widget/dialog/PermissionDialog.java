/*
 * Inflates dialog_permission and keeps the title and confirm button for the chainable setters.
 * Both buttons are wired to dismiss the dialog and then call the matching listener method with
 * this dialog.
 */
package tech.galrera.yikao.common.widget.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseDialog;

import tech.galrera.yikao.R;

/**
 * 权限申请对话框：标题、说明和两个按钮，点击按钮关闭对话框并通知监听者。
 */
public class PermissionDialog extends BaseDialog {
    private final TextView titleView;
    private final Button positiveButton;
    private PermissionDialogListener listener;

    public PermissionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_permission);
        titleView = findViewById(R.id.tv_dialog_title);
        positiveButton = findViewById(R.id.btn_dialog_confirm);
        // Dismiss runs before the callback, so the listener sees a closed dialog; with no listener
        // set, a click only closes it.
        positiveButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(this);
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel(this);
            }
        });
    }

    /**
     * Each setter returns this so calls can chain.
     */
    public PermissionDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public PermissionDialog setPositiveText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public PermissionDialog setOnDialogClickListener(PermissionDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
