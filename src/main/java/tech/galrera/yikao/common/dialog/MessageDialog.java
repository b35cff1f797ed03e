/*
 * Reuses the confirm layout. The constructor sets fixed texts that ask whether to log out, so the
 * builder only wires the buttons, sets the listener and sets cancelability. Each button dismisses
 * the dialog first, then calls the listener if one is set.
 */
package tech.galrera.yikao.common.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseDialog;

import tech.galrera.yikao.R;

/**
 * 消息对话框：询问是否退出登录，点击按钮关闭对话框并通知监听者。
 */
public class MessageDialog extends BaseDialog {

    public interface MessageDialogListener {
        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }

    /**
     * The title, content and confirm-button texts come from fixed string resources. The builder
     * has no setters for them.
     */
    private MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.dialog_tips);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(R.string.message_dialog_logout);
        ((Button) findViewById(R.id.btn_dialog_confirm)).setText(R.string.message_dialog_confirm);
    }

    public static class MessageDialogBuilder {
        private final MessageDialog dialog;
        /**
         * Read at click time, so it may be set at any point before a button is tapped.
         */
        private MessageDialogListener listener;

        public MessageDialogBuilder(Context context) {
            dialog = new MessageDialog(context);
            dialog.findViewById(R.id.btn_dialog_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            });
            dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            });
        }

        /**
         * With false, the back key and outside taps no longer close the dialog. Both buttons still
         * close it, because they call dismiss.
         */
        public MessageDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public MessageDialogBuilder setListener(MessageDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
