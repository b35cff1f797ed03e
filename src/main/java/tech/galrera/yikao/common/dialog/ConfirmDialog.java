/*
 * The builder creates the dialog in its own constructor and wires both buttons straight away. Its
 * setters then write onto views that already exist, and they can be called in any order. Each
 * button dismisses the dialog first, then calls the listener if one is set. Instances come only
 * from the builder.
 */
package tech.galrera.yikao.common.dialog;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivex.baselibrary.base.BaseDialog;

import tech.galrera.yikao.R;

/**
 * 确认对话框：标题、内容和两个按钮，点击按钮关闭对话框并通知监听者。
 */
public class ConfirmDialog extends BaseDialog {

    public interface ConfirmDialogListener {
        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }

    /**
     * The layout is inflated here, so findViewById works as soon as the constructor returns.
     */
    private ConfirmDialog(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_confirm);
    }

    public static class ConfirmDialogBuilder {
        /**
         * One dialog per builder. Each call to show shows, and returns, this same instance.
         */
        private final ConfirmDialog dialog;
        private ConfirmDialogListener listener;

        public ConfirmDialogBuilder(FragmentActivity activity) {
            dialog = new ConfirmDialog(activity);
            // The lambda reads the listener at click time. A listener set after these lines, even
            // after show, is still called.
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
         * A text that is never set keeps whatever the layout gives it.
         */
        public ConfirmDialogBuilder setTitle(String title) {
            ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
            return this;
        }

        public ConfirmDialogBuilder setContent(String content) {
            ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(content);
            return this;
        }

        public ConfirmDialogBuilder setPositiveText(String text) {
            ((Button) dialog.findViewById(R.id.btn_dialog_confirm)).setText(text);
            return this;
        }

        public ConfirmDialogBuilder setNegativeText(String text) {
            ((Button) dialog.findViewById(R.id.btn_dialog_cancel)).setText(text);
            return this;
        }

        public ConfirmDialogBuilder setOnDialogListener(ConfirmDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
