/*
 * Wraps the comment-list layout: a SmartRefreshLayout with its RecyclerView, plus the comment
 * input text, the send image and a reply-tip view, each resolved by id once at construction.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tech.galrera.yikao.R;

/**
 * Binding of activity_comment_recyclerview.
 */
public class CommentActivityBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final TextView tvInputCommentContent;
    public final ImageView ivCommentSend;
    /**
     * Typed as a plain View, so only View methods such as setVisibility are available on it
     * without a cast.
     */
    public final View replyTip;

    public CommentActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvInputCommentContent = root.findViewById(R.id.tv_input_comment_content);
        ivCommentSend = root.findViewById(R.id.iv_comment_send);
        replyTip = root.findViewById(R.id.reply_tip);
    }
}
