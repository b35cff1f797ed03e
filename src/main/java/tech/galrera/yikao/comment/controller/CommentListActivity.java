/*
 * Shows one topic's comments as a paged list and lets the user post, reply, like, collect, delete
 * and re-sort them. Each action calls a CommentViewModel method and observes the result it returns
 * with this activity as owner; the observer then updates the adapter, the paging state or the
 * title count. The fields pageIndex, sortType and commentCount are shared by every load path:
 * refresh, load-more, sort change and a new post each set pageIndex before loading. initView reads
 * the Intent extras and starts the first load; initData attaches the listeners. A finished comment
 * detail screen reports back through onActivityResult.
 */
package tech.galrera.yikao.comment.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hjq.bar.OnTitleBarListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.base.BaseListActivity;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.helper.FastClickHelper;
import com.dorrivex.baselibrary.utils.LogUtils;
import com.dorrivex.baselibrary.utils.StringUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.CommentActivityBinding;
import tech.galrera.yikao.comment.adapter.CommentAdapter;
import tech.galrera.yikao.comment.model.Comment;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.comment.viewmodel.CommentViewModel;
import tech.galrera.yikao.comment.widget.CommentInputDialog;
import tech.galrera.yikao.comment.widget.SortPopupWindow;

public class CommentListActivity extends BaseListActivity<CommentViewModel, CommentActivityBinding> implements
        View.OnClickListener, OnTitleBarListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Intent extra keys. commentKey is also the key under which the detail screen's result bean is
     * read in onActivityResult.
     */
    private static final String commentNumKey = "comment_num";
    private static final String topicIdKey = "comment_topicId";
    private static final String tIdKey = "tId";
    private static final String commentKey = "comment";
    private static final int detailRequestCode = 1;
    Animation animation;
    private CommentAdapter adapter = null;
    private CommentInputDialog inputDialog;

    private int pageIndex = 1;
    /**
     * sortType starts at 1, the value of Comment.COMMENT_TYPE_LATEST, which matches the "最新" label
     * set in initView.
     */
    private int sortType = 1, commentCount = 0;
    private int topicId, tId;
    /**
     * Separate drafts for a new comment and for a reply, handed back to each new input dialog so
     * reopening it restores the text; one replyDraft is shared by every reply target.
     */
    public String inputContent = "",
            replyDraft = "";

    /**
     * Any extra left out reads as 0 in initView, so a caller must pass the real topicId and tId
     * for loads and posts to target the right topic.
     */
    public static Intent newIntent(Context context, int commentNum, int tId, int topicId) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(commentNumKey, commentNum);
        intent.putExtra(topicIdKey, topicId);
        intent.putExtra(tIdKey, tId);
        return intent;
    }

    /**
     * The bean is stored under commentKey, which initView never reads, and its topicId and tId
     * under their keys. The bean holds no comment count, so the title count starts at 0.
     */
    public static Intent newIntentWithBean(Context context, CommentList.ResultBean resultBean) {
        Intent intent = new Intent(context, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(commentKey, resultBean);
        intent.putExtras(bundle);
        intent.putExtra(topicIdKey, resultBean.tTopicId);
        intent.putExtra(tIdKey, resultBean.tId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_recyclerview);
        // ADJUST_PAN pans the window when the soft keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initView() {
        commentCount = getIntent().getIntExtra(commentNumKey, 0);
        topicId = getIntent().getIntExtra(topicIdKey, 0);
        tId = getIntent().getIntExtra(tIdKey, 0);
        // With commentNum 12 the title reads "全部12条评论"; changeCommentCount rebuilds the same text
        // after each change.
        showTitle("全部" + commentCount + "条评论");
        showRightTitle("最新", R.color.white, 14);
        binding.tvInputCommentContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // createAdapter creates the adapter, so this call must come before bindToRecyclerView and
        // before setAdapterListener sets the listener.
        setupLinearRecyclerView(createAdapter(), binding.recyclerView, null);
        adapter.bindToRecyclerView(binding.recyclerView);
        // The first load always uses latest order and page 1; the last argument is passed straight
        // to the view model, and refresh and load-more pass false instead.
        loadComments(Comment.COMMENT_TYPE_LATEST, pageIndex, true);
    }

    @Override
    protected void initData() {
        titleBar.setOnTitleBarListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.tvInputCommentContent.setOnClickListener(this);
        binding.ivCommentSend.setOnClickListener(this);
        setAdapterListener();
    }

    private CommentAdapter createAdapter() {
        // The adapter is kept in a field because every observer callback and onActivityResult
        // update rows through it.
        adapter = new CommentAdapter(getContext(), 1);
        return adapter;
    }

    private void setAdapterListener() {
        adapter.setActionListener(new CommentAdapter.CommentActionListener() {
            @Override
            public void onDelete(CommentList.ResultBean resultBean) {
                // The delete request goes through deleteComment. Its result removes the row and
                // lowers the title count.
                deleteComment(resultBean.id);
            }

            @Override
            public void onLike(CommentList.ResultBean resultBean) {
                // Like always sends 1, and updateLike only marks the row liked, so this path never
                // unlikes.
                likeComment(resultBean.id, resultBean.fromUid, 1);
            }

            @Override
            public void onCollect(CommentList.ResultBean resultBean) {
                // Collection toggles: a row whose isCollection is COMMENT_LIKE_Y (1) sends
                // COMMENT_LIKE_N (0), and any other value sends 1.
                collectComment(
                        resultBean.id,
                        resultBean.fromUid,
                        resultBean.isCollection == Comment.COMMENT_LIKE_Y ? Comment.COMMENT_LIKE_N : Comment.COMMENT_LIKE_Y);
            }

            @Override
            public void onItemClick(CommentList.ResultBean resultBean) {
                // The row's id is copied into commentId before the bean goes to the detail screen,
                // whose result returns under detailRequestCode.
                resultBean.commentId = resultBean.id;
                startActivityForResult(CommentDetailActivity.newIntent(getContext(), resultBean, 1), detailRequestCode);
            }

            //回复评论
            @Override
            public void onReply(CommentList.ResultBean resultBean) {
                String hint = getResources().getString(R.string.input_hint_comment_content);
                // The dialog is stored in inputDialog, the same field the top-level input uses, so
                // onCommentSent and onReplySent dismiss whichever dialog was opened last.
                inputDialog = new CommentInputDialog(
                        getContext(),
                        hint,
                        replyDraft,
                        new CommentInputDialog.CommentInputListener() {
                    @Override
                    public void onSend(String commentContent) {
                        // The reply is addressed to the comment's id with toUid 0.
                        sendReply(resultBean.id, commentContent, 0, true);
                    }

                    @Override
                    public void onDraftChanged(String draft) {
                        replyDraft = draft;
                    }
                });
                inputDialog.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    /**
     * The pageIndex parameter shadows the field; showComments still reads the field to decide
     * between replacing and appending.
     */
    private void loadComments(int sort, int pageIndex, boolean load) {
        viewModel.getTopicComments(
                this, topicId, sort,
                pageIndex,
                load
        ).observe(
                this,
                list -> showComments(list));
    }

    private void deleteComment(int id) {
        viewModel.deleteComment(
                this,
                id,
                topicId
        ).observe(
                this,
                deletedId -> onCommentDeleted(deletedId));
    }

    private void likeComment(int commentId, int fromUid, int like) {
        viewModel.likeComment(
                this,
                commentId,
                fromUid,
                0,
                like).observe(
                this,
                comment -> updateLike(comment)
        );
    }

    private void collectComment(int commentId, int fromUid, int collection) {
        viewModel.collectComment(
                this,
                commentId,
                fromUid,
                0,
                collection).observe(
                this,
                comment -> updateCollection(comment)
        );
    }

    private void updateLike(Comment comment) {
        adapter.markLiked(comment.id);
    }

    private void updateCollection(Comment comment) {
        adapter.updateCollection(comment.id, comment.isCollection);
    }

    /**
     * Page 1 replaces all rows; later pages append. Example: load-more raises pageIndex from 1 to
     * 2, and an empty page 2 calls finishLoadMoreWithNoMoreData so no further load-more fires.
     */
    private void showComments(CommentList commentList) {
        if (commentList == null) {
            // A failed load ends the pull; a failed next page is asked for again on the next one.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            if (pageIndex > 1) pageIndex--;
            return;
        }
        List<CommentList.ResultBean> result = commentList.result;
        // A list with a null result is ignored without touching the adapter or the refresh layout.
        if (result == null) return;
        if (pageIndex == 1) {
            // An empty first page clears the list, shows the error view and stops load-more;
            // setNewData below then still runs with the empty list.
            if (result.size() == 0) {
                showCommentErrorView();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }


            adapter.setNewData(result);
            binding.refreshLayout.finishRefresh();

        } else {
            if (result.size() > 0) {
                adapter.addData(result);
                binding.refreshLayout.finishLoadMore();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void onCommentDeleted(Integer commentId) {
        // A null id means the delete produced no result, so the row and the count stay unchanged.
        if (commentId == null) return;
        adapter.removeCommentById(commentId);
        changeCommentCount(-1);
    }


    /**
     * New comments are posted against the tId and topicId read from the Intent.
     */
    private void sendComment(String content, boolean load) {
        viewModel.publishComment(
                this,
                tId,
                topicId,
                content,
                load).observe(
                this,
                comment -> onCommentSent(comment));
    }

    private void sendReply(int commentId, String content, int toUid, boolean load) {
        viewModel.replyToComment(
                this,
                commentId,
                toUid,
                content,
                load).observe(
                this,
                comment -> onReplySent(comment));
    }

    private void onCommentSent(Comment comment) {
        // On a null result the dialog stays open and the draft is kept, so the user can send
        // again.
        if (comment == null) return;
        if (inputDialog != null) inputDialog.dismiss();
        inputContent = "";
        binding.tvInputCommentContent.setText("");
        // A new comment resets paging and reloads page 1 sorted by latest, so the new post can
        // appear at the top.
        pageIndex = 1;
        sortType = Comment.COMMENT_TYPE_LATEST;
        titleBar.getRightView().setText("最新");
        loadComments(Comment.COMMENT_TYPE_LATEST, 1, false);
        changeCommentCount(1);
        new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH).setMessage("提交成功").show();


    }

    /**
     * Shows the reply tip for about two seconds. Clearing queued messages first means a second
     * reply restarts the countdown at 2 instead of running two timers.
     */
    private void onReplySent(Comment comment) {
        inputDialog.dismiss();
        replyDraft = "";
        adapter.incrementReplyNum(comment);
        binding.replyTip.setVisibility(View.VISIBLE);
        // Each reply loads a new scale animation into the shared field before starting it on the
        // tip.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale);
        binding.replyTip.startAnimation(animation);
        countdown = 2;
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * No lower bound is applied: 0 with -1 gives "全部-1条评论".
     */
    private void changeCommentCount(int i) {
        commentCount += i;
        showTitle("全部" + commentCount + "条评论");
    }


    private void showCommentErrorView() {
        if (adapter.getData() != null) {
            // The adapter's list is cleared in place, and notifyDataSetChanged is needed because
            // clear() alone does not refresh the view.
            adapter.getData().clear();
        }
        // Inflating with the list's parent but without attaching lets the empty view take layout
        // params from that parent.
        View emptyView = this.getLayoutInflater().inflate(R.layout.layout_loading_comment_error, (ViewGroup) binding.recyclerView.getParent(), false);
        adapter.notifyDataSetChanged();
        adapter.setEmptyView(emptyView);


    }

    /**
     * Seconds left before the reply tip hides; onReplySent resets it to 2.
     */
    private int countdown = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * handleMessage runs there and may touch views.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick schedules the next one before checking. Trace: 2 becomes 1 and a tick is
            // queued; one second later 1 becomes 0, the tip hides and the queued tick is removed.
            countdown--;
            LogUtils.log("time-->", countdown + "");
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
            if (countdown == 0) {
                binding.replyTip.clearAnimation();
                binding.replyTip.setVisibility(View.GONE);
                countdownHandler.removeMessages(0);
            } else if (countdown < 0) {
                countdownHandler.removeMessages(0);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Returns early when FastClickHelper reports a fast click, so a double tap cannot send the
        // same comment twice.
        if (FastClickHelper.isFastClick(v)) return;
        switch (v.getId()) {
            // 发送评论
            case R.id.iv_comment_send:
                // Text is trimmed first, so input made only of spaces counts as empty and shows a
                // toast instead of posting.
                String commentContent = binding.tvInputCommentContent.getText().toString().trim();
                if (StringUtils.isEmpty(commentContent)) {
                    ToastUtils.show("请输入评论内容~");
                    return;
                }
                sendComment(commentContent, true);
                break;
            // 点击输入框弹出输入框
            case R.id.tv_input_comment_content:
                String contentHint = getResources().getString(R.string.input_hint_comment_content);
                inputDialog = new CommentInputDialog(
                        this,
                        contentHint,
                        inputContent,
                        new CommentInputDialog.CommentInputListener() {
                    @Override
                    public void onSend(String commentContent) {
                        sendComment(commentContent, true);
                    }

                    @Override
                    public void onDraftChanged(String content) {
                        inputContent = content;
                    }
                });
                inputDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        // The popup opens with the current sortType, and picking an entry resets to page 1,
        // reloads and sets the right title to "最新" for latest or "最热" for any other type.
        SortPopupWindow sortPopupWindow = new SortPopupWindow(this, sortType);
        sortPopupWindow.showAsDropDown(titleBar, 0, 0);
        sortPopupWindow.setSortListener(new SortPopupWindow.SortListener() {
            @Override
            public void onSortSelected(int type) {
                sortType = type;
                pageIndex = 1;
                loadComments(sortType, pageIndex, true);
                if (sortType == Comment.COMMENT_TYPE_LATEST) {
                    titleBar.getRightView().setText("最新");
                } else {
                    titleBar.getRightView().setText("最热");
                }
            }
        });
    }

    // 加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // If this page fails to load, showComments lowers pageIndex again.
        pageIndex++;
        loadComments(sortType, pageIndex, false);
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh keeps the current sort order and starts over at page 1.
        pageIndex = 1;
        loadComments(sortType, pageIndex, false);
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen that carries a bean under commentKey changes the
        // list; any other result is ignored.
        if (data == null) return;
        switch (resultCode) {
            case android.app.Activity.RESULT_OK:
                switch (requestCode) {
                    case detailRequestCode:
                        final CommentList.ResultBean extra = (CommentList.ResultBean) data.getSerializableExtra(commentKey);
                        if (extra == null) return;
                        // A returned bean with isShow 0 is removed and the title count drops by
                        // one; any other bean replaces the matching row.
                        if (extra.isShow == 0) {
                            adapter.removeCommentById(extra.id);
                            changeCommentCount(-1);
                        } else {
                            adapter.updateComment(extra);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }
}
