/*
 * Shows one comment as a header with its replies below, and lets the user like, collect, delete
 * and reply through CommentViewModel. The comment arrives as a serializable extra with a mode;
 * initView reads both, builds CommentAdapter with that mode plus a CommentDetailHeaderView header,
 * reloads the comment for the header, and either loads replies or, for a collected reply opened
 * read-only, shows that single reply. Header and reply actions share the same like and collect
 * calls, so headerLiking and headerCollecting record which side started a request and route its
 * result. Replies are sent from the bottom input or a CommentInputDialog sharing draftContent, and
 * on back or delete the header's comment is returned as the activity result.
 */
package tech.galrera.yikao.comment.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;

import com.hjq.bar.OnTitleBarListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.base.BaseListActivity;
import com.dorrivex.baselibrary.utils.StringUtils;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.CommentActivityBinding;
import tech.galrera.yikao.comment.adapter.CommentAdapter;
import tech.galrera.yikao.comment.model.Comment;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.comment.viewmodel.CommentViewModel;
import tech.galrera.yikao.comment.widget.CommentDetailHeaderView;
import tech.galrera.yikao.comment.widget.CommentInputDialog;

/**
 * 评论模块、评论详细页面的，comment detail activity
 */
public class CommentDetailActivity extends
        BaseListActivity<CommentViewModel, CommentActivityBinding>
        implements View.OnClickListener, OnTitleBarListener,
        OnLoadMoreListener, OnRefreshListener {

    private static final String EXTRA_COMMENT = "comment";
    private static final String EXTRA_COMMENT_NUM = "comment_num";
    private static final String EXTRA_TOPIC_ID = "comment_topicId";
    private static final String EXTRA_FROM_TYPE = "from_type";
    /**
     * Mode from newIntent, 0 when absent; compared with CommentAdapter.MODE_READONLY and passed to
     * both the adapter and the header.
     */
    private int fromType;
    private static final String EXTRA_T_ID = "tId";

    // adapter
    private CommentAdapter adapter = null;

    /**
     * Set true by a header like and false by a reply like just before the request; showLikeResult
     * reads it when the result arrives, so it reflects the most recently started like.
     */
    private boolean headerLiking;
    private boolean headerCollecting;
    /**
     * Id of the shown comment; reply loads use it, and reply likes and collects send it as the
     * comment id.
     */
    private int commentId;
    private CommentList.ResultBean comment = null;

    /**
     * Read by showReplyList to choose between replacing and appending; onRefresh resets it to 1
     * and onLoadMore increments it.
     */
    private int page = 1;

    /**
     * Unsent text shared by every input dialog, so reopening one restores it; cleared after a
     * successful send.
     */
    private String draftContent = "";

    // build intent to start activity
    public static Intent newIntent(Context context, CommentList.ResultBean comment, int type) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        // Mode and comment travel in one bundle and are read back in initView with getIntExtra and
        // getSerializableExtra.
        bundle.putInt(EXTRA_FROM_TYPE,type);
        bundle.putSerializable(EXTRA_COMMENT, comment);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_comment_recyclerview);
        // pan the content when the soft keyboard opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initView() {
        fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE,0);
        // The comment extra is required: the next line dereferences it, so a launch without it
        // throws.
        comment = (CommentList.ResultBean) getIntent().getSerializableExtra(EXTRA_COMMENT);
        commentId = comment.commentId;
        showTitle("评论详情");
        //allow the input text to scroll
        binding.tvInputCommentContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // set up the list with its adapter
        setupLinearRecyclerView(createAdapter(), binding.recyclerView, null);
        // header showing the comment itself
        adapter.addHeaderView(createHeaderView());
        adapter.bindToRecyclerView(binding.recyclerView);
        // load the comment shown in the header
        loadComment(commentId, false);
        // All three branches disable refresh and load-more; they differ only in whether the list
        // is filled by a single local copy or by loaded replies.
        if (fromType == CommentAdapter.MODE_READONLY) {
            if (comment.commentReplyId != 0) {// a collected reply
                binding.refreshLayout.setEnableLoadMore(false);
                binding.refreshLayout.setEnableRefresh(false);
                // A collected reply is shown from the passed data alone, with no reply request.
                adapter.setNewData(buildReplyCopy(comment));
            } else {
                binding.refreshLayout.setEnableLoadMore(false);
                binding.refreshLayout.setEnableRefresh(false);
                loadReplies(commentId, page, true);
            }
        } else {
            binding.refreshLayout.setEnableLoadMore(false);
            binding.refreshLayout.setEnableRefresh(false);
            loadReplies(commentId, page, true);
        }
    }

    // set callbacks
    @Override
    protected void initData() {
        titleBar.setOnTitleBarListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.tvInputCommentContent.setOnClickListener(this);
        binding.ivCommentSend.setOnClickListener(this);
        setHeaderListener();
        setReplyListener();
    }

    private CommentAdapter createAdapter() {
        // The mode decides how the adapter renders rows.
        adapter = new CommentAdapter(getSelf(),fromType);
        return adapter;
    }

    // header showing the comment
    private CommentDetailHeaderView headerView = null;

    private View createHeaderView() {
        headerView = new CommentDetailHeaderView(this);
        return headerView;
    }

    // callbacks of the header comment
    private void setHeaderListener() {
        headerView.setOnCommentOperationClickListener(new CommentDetailHeaderView.OnCommentOperationListener() {
            @Override
            //删除评论
            public void onDelete(Comment comment) {
                deleteComment(comment.id);
            }

            @Override
            public void onLike(Comment comment) {
                headerLiking = true;
                // Reply id 0 makes the comment itself the like target; the state is always 1.
                likeComment(comment.id, 0, comment.fromUid, 1);
            }

            @Override
            public void onCollect(Comment comment) {
                headerCollecting = true;
                // Toggle: a collected comment sends 0, any other isCollection sends 1.
                collectComment(comment.id, 0, comment.fromUid, comment.isCollection == 1 ? 0 : 1);
            }

            @Override
            public void onReply(Comment comment) {
                String hint = getResources().getString(R.string.input_hint_comment_content);
                // The dialog opens with the saved draft; sending with toUid 0 addresses the
                // comment itself.
                commentInputDialog = new CommentInputDialog(getSelf(), hint, draftContent, new CommentInputDialog.CommentInputListener() {
                    @Override
                    public void onSend(String content) {
                        //click‘发送’
                        sendComment(content, 0, true);
                    }

                    @Override
                    public void onDraftChanged(String content) {
                        draftContent = content;
                    }
                });
                commentInputDialog.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    // callbacks of the replies
    private void setReplyListener() {
        adapter.setActionListener(new CommentAdapter.CommentActionListener() {
            @Override
            public void onDelete(CommentList.ResultBean reply) {
                deleteReply(reply.id);
            }

            @Override
            public void onItemClick(CommentList.ResultBean reply) {
            }

            @Override
            public void onLike(CommentList.ResultBean reply) {
                headerLiking = false;
                // A reply like sends the parent comment id with the reply's own id as reply id.
                likeComment(commentId, reply.id, reply.fromUid, 1);
            }

            @Override
            public void onCollect(CommentList.ResultBean reply) {
                headerCollecting = false;
                collectComment(commentId, reply.id, reply.fromUid, reply.isCollection == 1 ? 0 : 1);
            }

            //Reply to a reply
            @Override
            public void onReply(CommentList.ResultBean reply) {
                String hint = getResources().getString(R.string.input_hint_comment_content);
                commentInputDialog = new CommentInputDialog(getSelf(), hint, draftContent, new CommentInputDialog.CommentInputListener() {
                    @Override
                    public void onSend(String content) {
                        // A reply to a reply is addressed to that reply's author through toUid.
                        sendComment(content, reply.fromUid, true);
                    }

                    @Override
                    public void onDraftChanged(String content) {
                        draftContent = content;
                    }
                });
                commentInputDialog.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    private void loadReplies(int id, int page, boolean showLoading) {
        viewModel.getReplies(this, id, page, showLoading).observe(this, this::showReplyList);
    }

    private void deleteComment(int id) {
        // The topic id comes from the passed comment, not from the launching intent.
        viewModel.deleteComment(this, id, comment.tTopicId).observe(this, this::onCommentDeleted);
    }

    private void deleteReply(int replyId) {
        viewModel.deleteReply(this, replyId).observe(this, this::onReplyDeleted);
    }

    private void likeComment(int commentId, int replyId, int toUid, int likeState) {
        // Parameters are taken as (commentId, replyId, toUid) but forwarded as (commentId, toUid,
        // replyId); callers must use this method's order.
        viewModel.likeComment(this, commentId, toUid, replyId, likeState).observe(this, this::showLikeResult);
    }

    private void collectComment(int commentId, int replyId, int toUid, int collectState) {
        viewModel.collectComment(this, commentId, toUid, replyId, collectState).observe(this, this::showCollectResult);
    }

    private void loadComment(int id, boolean showLoading) {
        viewModel.getComment(this, id, showLoading).observe(this, this::showComment);
    }

    private void showLikeResult(Comment result) {
        if (headerLiking) {
            // The header is always set to liked state 1; a reply row is found by the result's
            // commentReplyId.
            headerView.applyLike(1);
        } else {
            adapter.markLiked(result.commentReplyId);
        }
    }

    private void showCollectResult(Comment result) {
        if (headerCollecting) {
            headerView.applyCollection(result.isCollection);
        } else {
            adapter.updateCollection(result.commentReplyId, result.isCollection);
        }
    }

    /**
     * Replace or append is decided by the field page, not the page requested; a null response or
     * null list returns without finishing the refresh animation.
     */
    private void showReplyList(CommentList commentList) {
        if (commentList == null) return;
        List<CommentList.ResultBean> replies = commentList.result;
        if (replies == null) return;
        if (page == 1) {
            adapter.setNewData(replies);
            binding.refreshLayout.finishRefresh();
        } else if (replies.size() > 0) {
            adapter.addData(replies);
            binding.refreshLayout.finishLoadMore();
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onCommentDeleted(Integer id) {
        if (id == null) return;
        // setShow(0) is applied to the header before finishWithResult hands its comment back to
        // the caller.
        headerView.setShow(0);
        finishWithResult();
    }

    private void onReplyDeleted(Integer replyId) {
        if (replyId == null) return;
        adapter.removeReplyById(replyId);
        // Keeps the header's reply count in step with the removed row.
        headerView.addReplyNum(-1);
    }

    private void showComment(Comment comment) {
        if (comment == null) return;
        // The mode is passed so the header adapts its controls to it.
        headerView.bindComment(comment,fromType);
    }

    private CommentInputDialog commentInputDialog;

    private void sendComment(String content, int toUid, boolean showLoading) {
        // Sends to the passed comment's id field, while replies are loaded with commentId.
        viewModel.replyToComment(this, comment.id, toUid, content, showLoading).observe(this, this::onCommentSent);
    }

    private void onCommentSent(Comment comment) {
        // Only a dialog opened earlier is dismissed; a send from the bottom button may have none.
        if (commentInputDialog != null) commentInputDialog.dismiss();
        draftContent = "";
        binding.tvInputCommentContent.setText("");
        // Requests page 1 without a loading indicator and adds one to the header's reply count.
        loadReplies(this.comment.id, 1, false);
        headerView.addReplyNum(1);
        new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH).setMessage("提交成功").show();
    }

    /**
     * Copies from the field this.comment, not the parameter; the only caller passes that same
     * object, so the list holds one copy of it.
     */
    private List<CommentList.ResultBean> buildReplyCopy(CommentList.ResultBean comment) {
        List<CommentList.ResultBean> replyList = new ArrayList<>();
        CommentList.ResultBean copy = new CommentList.ResultBean();
        copy.id = this.comment.id;
        copy.likeNum = this.comment.likeNum;
        copy.collectionNum = this.comment.collectionNum;
        copy.isLike = this.comment.isLike;
        copy.isCollection = this.comment.isCollection;
        copy.replyNum = this.comment.replyNum;
        copy.commentReplyId = this.comment.commentReplyId;
        copy.commentType = this.comment.commentType;
        copy.content = this.comment.content;
        copy.createTime = this.comment.createTime;
        copy.formatCreateTime = this.comment.formatCreateTime;
        copy.fromAvatar = this.comment.fromAvatar;
        copy.fromNickname = this.comment.fromNickname;
        copy.fromUid = this.comment.fromUid;
        copy.isShow = this.comment.isShow;
        replyList.add(copy);
        return replyList;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_comment_send) {
            // Trimmed, so input of only spaces gets the toast instead of being sent.
            String content = binding.tvInputCommentContent.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.show("请输入评论内容~");
                return;
            }
            sendComment(content, 0, true);
        } else if (id == R.id.tv_input_comment_content) {
            String hint = getResources().getString(R.string.input_hint_comment_content);
            commentInputDialog = new CommentInputDialog(this, hint, draftContent, new CommentInputDialog.CommentInputListener() {
                @Override
                public void onSend(String content) {
                    sendComment(content, 0, true);
                }

                @Override
                public void onDraftChanged(String content) {
                    draftContent = content;
                }
            });
            commentInputDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onLeftClick(View v) {
        finishWithResult();
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadReplies(commentId, page, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadReplies(commentId, page, false);
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with the header's current comment, changed or not.
        setResult(Activity.RESULT_OK, CommentListActivity.newIntentWithBean(this,headerView.getComment()));
        super.onBackPressed();
    }

    //将评论回传到前一个页面修改内容
    private void finishWithResult() {
        // Same result as onBackPressed, used by the title bar's back button and after the comment
        // is deleted.
        setResult(Activity.RESULT_OK, CommentListActivity.newIntentWithBean(this,headerView.getComment()));
        finish();
    }

}
