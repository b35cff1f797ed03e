/*
 * Shows a paged list of the user's collected comments and replies, loaded through CommentViewModel
 * and drawn by CommentCollectionAdapter. initView reads ids from the launching intent, creates the
 * adapter and requests page 1. initData wires the title bar, pull-to-refresh, load-more and
 * adapter callbacks, and it needs the adapter that initView creates, so initView must run first.
 * Each row action calls a view-model method, observes the LiveData it returns and applies the
 * result to the adapter. The field page is shared by the load triggers and showCollectionList,
 * which reads it to choose between replacing and appending, and an opened item comes back from
 * CommentDetailActivity to update its row.
 */
package tech.galrera.yikao.comment.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.hjq.bar.OnTitleBarListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrivex.baselibrary.base.BaseListActivity;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.CollectionActivityBinding;
import tech.galrera.yikao.comment.adapter.CommentAdapter;
import tech.galrera.yikao.comment.adapter.CommentCollectionAdapter;
import tech.galrera.yikao.comment.model.Comment;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.comment.viewmodel.CommentViewModel;

/**
 * 评论模块、帖子收藏，comment collect list activity
 */
public class CommentCollectionListActivity extends
        BaseListActivity<CommentViewModel, CollectionActivityBinding>
        implements View.OnClickListener, OnTitleBarListener,
        OnLoadMoreListener, OnRefreshListener {

    /**
     * Key for the serialized comment; onActivityResult reads the comment handed back by the detail
     * page under this same key.
     */
    private static final String EXTRA_COMMENT = "comment";
    private static final String EXTRA_TOPIC_ID = "comment_topicId";
    private int topicId;

    private static final String EXTRA_COMMENT_NUM = "comment_num"; //评论数量
    private static final String EXTRA_T_ID = "tId";

    /**
     * Request code that routes the detail page's result to the update branch of onActivityResult.
     */
    private static final int REQUEST_DETAIL = 1;

    private int targetId;

    // adapter
    private CommentCollectionAdapter adapter = null;

    // current page
    private int page = 1;

    // build intent to start activity（serializable）
    public static Intent newIntentWithBean(Context context, CommentList.ResultBean comment) {
        Intent intent = new Intent(context, CommentCollectionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_COMMENT, comment);
        intent.putExtras(bundle);
        return intent;
    }

    // build intent to start activity
    public static Intent newIntent(Context context, int commentNum, int targetId, int topicId) {
        Intent intent = new Intent(context, CommentCollectionListActivity.class);
        intent.putExtra(EXTRA_COMMENT_NUM, commentNum);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_T_ID, targetId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collection_recyclerview);
        // pan the content when the soft keyboard opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initView() {
        // Both ids default to 0 when the launcher did not supply them, as with an intent from
        // newIntentWithBean; topicId is later sent with every delete.
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
        targetId = getIntent().getIntExtra(EXTRA_T_ID, 0);
        showTitle("已收藏的评论");
        // set up the list with its adapter
        setupLinearRecyclerView(createAdapter(), binding.recyclerView, null);
        adapter.bindToRecyclerView(binding.recyclerView);
        // page is still 1 here, so the result replaces the list; only this first load shows the
        // loading indicator.
        loadCollections(page, true);
    }

    // set callbacks
    @Override
    protected void initData() {
        titleBar.setOnTitleBarListener(this);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        setAdapterListener();
    }

    //set up adapter
    private CommentCollectionAdapter createAdapter() {
        // Kept in the field because setAdapterListener and the result handlers use adapter
        // directly, not the returned value.
        adapter = new CommentCollectionAdapter(getSelf());
        return adapter;
    }

    private void setAdapterListener() {
        adapter.setActionListener(new CommentCollectionAdapter.CommentCollectionActionListener() {
            @Override
            //delete this comment
            public void onDelete(CommentList.ResultBean comment) {
                deleteComment(comment.id);
            }

            @Override
            public void onLike(CommentList.ResultBean comment) {
                // The like state sent is always 1, so this action can only like and never unlike.
                likeComment(comment.commentId, comment.fromUid, comment.commentReplyId, 1);
            }

            //collect this comment or cancel
            @Override
            public void onCollect(CommentList.ResultBean comment) {
                // Toggle: a collected item (isCollection 1) sends 0 to un-collect, any other value
                // sends 1.
                collectComment(comment.commentId, comment.fromUid, comment.commentReplyId, comment.isCollection == 1 ? 0 : 1);
            }

            @Override
            public void onReply(CommentList.ResultBean comment) {

            }

            @Override
            public void onItemClick(CommentList.ResultBean comment) {
                // Opens the detail page read-only; REQUEST_DETAIL brings its returned comment back
                // to onActivityResult.
                startActivityForResult(CommentDetailActivity.newIntent(getSelf(), comment, CommentAdapter.MODE_READONLY), REQUEST_DETAIL);
            }
        });
    }

    private void loadCollections(int page, boolean showLoading) {
        // Every call adds a new observation bound to this activity's lifecycle and feeds
        // showCollectionList.
        viewModel.getCommentList(this, page, showLoading).observe(this, this::showCollectionList);
    }

    private void deleteComment(int commentId) {
        // The view model delivers an Integer to onCommentDeleted, where null means nothing is
        // removed.
        viewModel.deleteComment(this, commentId, topicId).observe(this, this::onCommentDeleted);
    }

    private void likeComment(int commentId, int toUid, int replyId, int likeState) {
        viewModel.likeComment(this, commentId, toUid, replyId, likeState).observe(this, this::showLikeResult);
    }

    private void collectComment(int commentId, int toUid, int replyId, int collectState) {
        viewModel.collectComment(this, commentId, toUid, replyId, collectState).observe(this, this::showCollectResult);
    }

    private void showLikeResult(Comment result) {
        // The row is found by both the comment id and the reply id from the server result.
        adapter.markLiked(result.commentId, result.commentReplyId);
    }

    private void showCollectResult(Comment result) {
        // The server's new isCollection is passed so the adapter decides what happens to the
        // matching row.
        adapter.removeCommentOrReply(result.commentId, result.commentReplyId, result.isCollection);
    }

    /**
     * Replace or append is decided by the field page, not by the page a request was made for. page
     * therefore has to be set before each load, as onLoadMore and onRefresh do. A null response (a
     * failed load) or a null result list leaves the list unchanged; a failed load ends the pull and
     * takes page back.
     */
    private void showCollectionList(CommentList commentList) {
        if (commentList == null) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            // Example: load-more raised page from 2 to 3 and failed; page goes back to 2, so the
            // next load-more asks for page 3 again.
            if (page > 1) page--;
            return;
        }
        List<CommentList.ResultBean> comments = commentList.result;
        // A null list returns without finishing the refresh or load-more animation.
        if (comments == null) return;
        if (page == 1) {
            if (comments.size() == 0) {
                // The empty view is shown, but the adapter's earlier rows are not cleared here.
                showEmptyView(R.mipmap.ic_no_collection, "暂无收藏~");
                binding.refreshLayout.finishRefresh();
            } else {
                adapter.setNewData(comments);
                binding.refreshLayout.finishRefresh();
            }
        } else {
            if (comments.size() > 0) {
                adapter.addData(comments);
                binding.refreshLayout.finishLoadMore();
            } else {
                // page keeps its incremented value; e.g. an empty page 4 leaves page at 4 while
                // load-more reports no more data.
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    private void onCommentDeleted(Integer commentId) {
        // Null means the delete did not succeed, so the list stays as it is.
        if (commentId == null) return;
        adapter.removeCommentById(commentId);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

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
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so showCollectionList sees page > 1 and appends.
        page++;
        loadCollections(page, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // reset to the first page
        page = 1;
        loadCollections(page, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or back-navigated detail page brings no data and changes nothing.
        if (data == null) return;
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_DETAIL:
                // update the item with the comment returned by the detail page
                CommentList.ResultBean comment = (CommentList.ResultBean) data.getSerializableExtra(EXTRA_COMMENT);
                adapter.updateComment(comment);
                break;
        }
    }


}
