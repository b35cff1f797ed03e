/*
 * Draggable floating view that inflates view_drag_snake into itself and keeps the comment-count
 * text and root layout for later updates. setCanTalk and setNeedMoveBottom simply defer to
 * FloatViewMagnet, while setTalkStatus, onClick and reset have empty bodies here.
 */
package tech.galrera.yikao.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tech.galrera.yikao.R;

/**
 * 可拖动悬浮框
 */
public class FloatView extends FloatViewMagnet implements View.OnClickListener {
    private TextView mCommentNumView = null;
    private RelativeLayout mDragSnakeLayout = null;

    public FloatView(@NonNull Context context) {
        super(context, null);
        // Inflating with this as the root attaches the layout as children, so the findViewById
        // calls below search the newly added views.
        View floatRootView = inflate(context, R.layout.view_drag_snake, this);
        mCommentNumView = floatRootView.findViewById(R.id.tv_snake_comment_num);
        mDragSnakeLayout = floatRootView.findViewById(R.id.rl_drag_snake);
    }

    @Override
    public void setCanTalk(boolean canTalk) {
        super.setCanTalk(canTalk);
    }

    @Override
    public void setTalkStatus(int status) {
    }

    @Override
    public void setNeedMoveBottom(boolean needMoveBottom) {
        super.setNeedMoveBottom(needMoveBottom);
    }

    public void setCommentText(String comment) {
        mCommentNumView.setText(comment);
    }

    @Override
    public void onClick(View v) {
    }

    public void reset() {

    }
}
