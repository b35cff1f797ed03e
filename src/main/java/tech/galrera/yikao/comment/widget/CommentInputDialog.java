/*
 * A full-width input dialog docked to the bottom of the screen. It opens showing the hint and any
 * earlier draft, with the keyboard requested. Every edit is reported as the new draft, and a tap
 * on send passes the trimmed text. Sending does not close the dialog.
 */
package tech.galrera.yikao.comment.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import tech.galrera.yikao.R;

/**
 * 描述: 底部评论输入框，输入内容即时回传为草稿，点击发送交给监听者
 */
public class CommentInputDialog extends DialogFragment {

    private String hint;
    private String draft;
    private CommentInputListener listener;

    /**
     * Leaves hint, draft and listener null. The dialog then opens with no hint and no text, and
     * both callbacks are skipped.
     */
    public CommentInputDialog() {
    }

    public CommentInputDialog(Context context, String hint, String draft, CommentInputListener listener) {
        this.hint = hint;
        this.draft = draft;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comment_input, null);
        final EditText input = view.findViewById(R.id.et_comment_input);
        TextView send = view.findViewById(R.id.tv_comment_send);
        input.setHint(hint);
        input.setText(draft);
        // Puts the cursor after the restored draft. For example, the draft "abc" sets the
        // selection to 3. A null draft leaves the cursor where it is.
        if (draft != null) input.setSelection(draft.length());
        // The watcher is added after setText, so restoring the draft does not fire onDraftChanged.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit with the whole text, untrimmed.
                if (listener != null) listener.onDraftChanged(s.toString());
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the text, so "  hi " is sent as "hi". Blank input is still sent, as "", so
                // the listener must check for emptiness.
                if (listener != null) listener.onSend(input.getText().toString().trim());
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Set after setContentView, making the window full width and as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Asks for the soft keyboard to show as soon as the dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    public interface CommentInputListener {
        void onSend(String content);

        void onDraftChanged(String content);
    }
}
