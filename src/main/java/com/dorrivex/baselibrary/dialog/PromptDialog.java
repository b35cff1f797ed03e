/*
 * Shows a prompt dialog built by Builder: the type picks the icon and the message fills the text.
 * A delayed task posted on its view dismisses the dialog after DURATION milliseconds if it is
 * still showing.
 */
package com.dorrivex.baselibrary.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.baselibrary.R;
import com.dorrivex.baselibrary.base.BaseDialog;

/**
 * A short prompt with an icon for its type, closing itself after DURATION.
 */
public class PromptDialog extends BaseDialog {
    /**
     * In milliseconds, so 2000 means the prompt closes two seconds after it appears.
     */
    private static final long DURATION = 2000;

    public enum Type {
        FINISH(R.mipmap.ic_prompt_finish);

        final int icon;

        Type(int icon) {
            this.icon = icon;
        }
    }

    private PromptDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * An unset type falls back to FINISH.
         */
        private Type type = Type.FINISH;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, so calling it twice shows two prompts.
         */
        public PromptDialog show() {
            final PromptDialog dialog = new PromptDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
            ((ImageView) view.findViewById(R.id.iv_prompt_icon)).setImageResource(type.icon);
            ((TextView) view.findViewById(R.id.tv_prompt_message)).setText(message);
            dialog.setContentView(view);
            dialog.show();
            // The check skips the dismissal when the user already closed the dialog within the two
            // seconds.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, DURATION);
            return dialog;
        }
    }
}
