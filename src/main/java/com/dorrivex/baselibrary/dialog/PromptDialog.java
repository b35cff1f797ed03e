package com.dorrivex.baselibrary.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.dorrivex.baselibrary.R;
import com.dorrivex.baselibrary.base.BaseDialog;

/**
 * A short message with its type's icon, like a toast: it closes itself after DURATION.
 */
public class PromptDialog {
      private static final long DURATION = 2000;

      public enum Type {
            FINISH(R.mipmap.ic_dialog_finish);

            private final int icon;

            Type(int icon) {
                  this.icon = icon;
            }
      }

      public static class Builder {
            private final Context context;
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

            public BaseDialog show() {
                  final BaseDialog dialog = new BaseDialog(context);
                  TextView content = new TextView(context);
                  int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
                  content.setPadding(padding, padding, padding, padding);
                  content.setGravity(Gravity.CENTER);
                  content.setTextColor(Color.WHITE);
                  content.setBackgroundColor(0xCC000000);
                  content.setCompoundDrawablePadding(padding / 2);
                  content.setCompoundDrawablesWithIntrinsicBounds(0, type.icon, 0, 0);
                  content.setText(message);
                  dialog.setContentView(content);
                  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                  dialog.show();
                  content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                              if (dialog.isShowing() && content.isAttachedToWindow()) {
                                    dialog.dismiss();
                              }
                        }
                  }, DURATION);
                  return dialog;
            }
      }
}
