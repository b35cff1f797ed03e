/*
 * Wraps the comment endpoints of the API in calls that each return a LiveData the caller observes
 * for the result. Every method builds a parameter map, encodes it with ParamsEncoder and calls the
 * matching ApiClient endpoint. The stream then passes through a ListSubscriber for loads or a
 * BooleanObserver for write actions, built from the caller's display and show flag. The outcome is
 * set on a LiveData created for that call. Besides the page size the methods share no state, and
 * each returns at once, before the network answers.
 */
package tech.galrera.yikao.comment.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.network.RxCallback;

import java.util.HashMap;
import java.util.Map;

import tech.galrera.yikao.comment.model.Comment;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.network.ListSubscriber;
import tech.galrera.yikao.common.utils.ParamsEncoder;

/**
 * 描述: 评论
 */

public class CommentViewModel extends AndroidViewModel {

    public final ObservableField<String> message = new ObservableField<>();

    /**
     * Page size sent with every paged load (topic comments, replies and the general list); callers
     * choose only the page number, and each request asks for 15 entries.
     */
    private static final int PAGE_SIZE = 15;

    public CommentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取文库评论列表
     */
    public MutableLiveData<CommentList> getTopicComments(IBaseDisplay baseDisplay, int bookId, int sortType, int pageNum, boolean show) {
        // Loads one page of comments on a topic; bookId is sent under the topic id key, and
        // sortType and pageNum go to the server unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        params.put("tTopicId", bookId);
        params.put("sortType", sortType);

        // Each call returns a new LiveData, so the caller must observe this very instance and two
        // calls never share a value; setValue is only accepted by LiveData on the main thread, so
        // the subscription's callbacks must arrive there.
        final MutableLiveData<CommentList> result = new MutableLiveData<>();
        ApiClient.getApi().getTopicCommentList(ParamsEncoder.encode(params))
                .compose(new ListSubscriber<>(baseDisplay, show))
                .subscribe(new RxCallback<CommentList>() {
                    @Override
                    public void onSuccess(@Nullable CommentList commentList) {
                        postResult(commentList);
                    }

                    public void postResult(@Nullable CommentList commentList) {
                        result.setValue(commentList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load posts null too, so the screen can end its pull.
                        result.setValue(null);
                    }
                });
        return result;
    }


    /**
     * 获取回复评论列表
     */
    public MutableLiveData<CommentList> getReplies(IBaseDisplay baseDisplay, int commentId, int pageNum, boolean show) {
        // Loads one page of replies under a single comment, paged the same way as the topic list.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        params.put("commentId", commentId);

        final MutableLiveData<CommentList> result = new MutableLiveData<>();
        // Unlike the two comment-list loads, there is no onError override here: on failure nothing
        // is set, so the returned LiveData keeps no value and its observers are never called.
        ApiClient.getApi().getReplyList(ParamsEncoder.encode(params))
                .compose(new ListSubscriber<>(baseDisplay, show))
                .subscribe(new RxCallback<CommentList>() {
                    @Override
                    public void onSuccess(@Nullable CommentList commentList) {
                        postResult(commentList);
                    }

                    public void postResult(@Nullable CommentList commentList) {
                        result.setValue(commentList);
                    }
                });
        return result;
    }


    /**
     * 发布评论文库
     */
    public MutableLiveData<Comment> publishComment(IBaseDisplay baseDisplay, int tId/*评论的对象id*/, int tTopicId/*文库id*/, String content, boolean show) {
        // Publishes a new comment: tId is the object commented on and tTopicId its topic; content
        // is sent as given, with no trimming or length check here.
        Map<String, Object> params = new HashMap<>();
        params.put("tId", tId);
        params.put("tTopicId", tTopicId);
        params.put("content", content);

        final MutableLiveData<Comment> result = new MutableLiveData<>();
        // The Comment set is the server's, possibly null; on failure no value is set.
        ApiClient.getApi().publishComment(ParamsEncoder.encode(params))
                .compose(new BooleanObserver<>(baseDisplay, show))
                .subscribe(new RxCallback<Comment>() {
                    @Override
                    public void onSuccess(@Nullable Comment comment) {
                        postResult(comment);
                    }

                    public void postResult(@Nullable Comment comment) {
                        result.setValue(comment);
                    }
                });
        return result;
    }


    /**
     * 回复评论数据
     */
    public MutableLiveData<Comment> replyToComment(IBaseDisplay baseDisplay, final int commentId/*评论id*/, int toUid/*回复对象id*/, String content, boolean show) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        // A toUid of 0 means no particular reply target, so the key is left out and only the
        // comment id and content are sent.
        if (toUid != 0)
            params.put("toUid", toUid);
        params.put("content", content);

        final MutableLiveData<Comment> result = new MutableLiveData<>();
        ApiClient.getApi().replyComment(ParamsEncoder.encode(params))
                .compose(new BooleanObserver<>(baseDisplay, show))
                .subscribe(new RxCallback<Comment>() {
                    @Override
                    public void onSuccess(@Nullable Comment comment) {
                        postResult(comment);
                    }

                    public void postResult(@Nullable Comment comment) {
                        // A missing body becomes an empty Comment, and its id is always
                        // overwritten with the replied-to comment, so observers get a non-null
                        // value tied to it; e.g. replying under comment 42 posts a Comment with id
                        // 42 whatever the server returned.
                        if (comment == null)
                            comment = new Comment();
                        comment.id = commentId;
                        result.setValue(comment);
                    }
                });
        return result;
    }


    /**
     * 删除评论，成功后返回被删除的评论id
     */
    public MutableLiveData<Integer> deleteComment(IBaseDisplay baseDisplay, final int commentId/*评论id*/, int tTopicId/*文库id*/) {
        // Deletes a comment within a topic, using the single-argument BooleanObserver form with no
        // show flag.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("tTopicId", tTopicId);

        final MutableLiveData<Integer> result = new MutableLiveData<>();
        ApiClient.getApi().deleteComment(ParamsEncoder.encode(params))
                .compose(new BooleanObserver<>(baseDisplay))
                .subscribe(new RxCallback<Integer>() {
                    @Override
                    public void onSuccess(@Nullable Integer integer) {
                        postResult(integer);
                    }

                    // The server's Integer is ignored and the argument is posted instead, so a
                    // successful delete of comment 7 always yields 7, even with a null body.
                    public void postResult(@Nullable Integer integer) {
                        result.setValue(commentId);
                    }
                });
        return result;
    }

    /**
     * 删除回复，成功后返回被删除的回复id
     */
    public MutableLiveData<Integer> deleteReply(IBaseDisplay baseDisplay, final int replyId/*回复id*/) {
        Map<String, Object> params = new HashMap<>();
        // Replies are deleted by reply id alone, sent under the commentReplyId key.
        params.put("commentReplyId", replyId);

        final MutableLiveData<Integer> result = new MutableLiveData<>();
        ApiClient.getApi().deleteReply(ParamsEncoder.encode(params))
                .compose(new BooleanObserver<>(baseDisplay))
                .subscribe(new RxCallback<Integer>() {
                    @Override
                    public void onSuccess(@Nullable Integer integer) {
                        postResult(integer);
                    }

                    // As in deleteComment, the posted value is the replyId argument, not the
                    // response.
                    public void postResult(@Nullable Integer integer) {
                        result.setValue(replyId);
                    }
                });
        return result;
    }

    /**
     * 点赞评论
     */
    public MutableLiveData<Comment> likeComment(IBaseDisplay baseDisplay, final int commentId/*评论id*/, int userId/*当前评论作者id*/, final int replyId/*回复id*/, int isLike) {
        // Likes a comment or, when replyId is non-zero, a reply under it; userId is the author of
        // that comment and isLike is sent as given, with the show flag fixed to false.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("commentUserId", userId);
        // A replyId of 0 marks a like on the top-level comment, so the reply key is omitted.
        if (replyId != 0)
            params.put("commentReplyId", replyId);
        params.put("isLike", isLike);

        final MutableLiveData<Comment> result = new MutableLiveData<>();
        ApiClient.getApi().likeComment(ParamsEncoder.encode(params))
                .compose(new BooleanObserver<>(baseDisplay, false))
                .subscribe(new RxCallback<Comment>() {
                    @Override
                    public void onSuccess(@Nullable Comment comment) {
                        postResult(comment);
                    }

                    public void postResult(@Nullable Comment comment) {
                        // The result always carries the target's ids so an observer can find the
                        // row to update: id and commentId both get commentId, and commentReplyId
                        // gets replyId (0 for a top-level comment); the like state is not copied
                        // in.
                        if (comment == null)
                            comment = new Comment();
                        comment.id = commentId;
                        comment.commentId = commentId;
                        comment.commentReplyId = replyId;
                        result.setValue(comment);
                    }
                });
        return result;
    }

    /**
     * 收藏评论
     */
    public MutableLiveData<Comment> collectComment(IBaseDisplay baseDisplay, final int commentId/*评论id*/, int userId/*当前评论作者id*/, final int replyId/*回复id*/, final int isCollect) {
        // Collects or uncollects a comment or reply, with the same id and author parameters as
        // likeComment; isCollect is sent under the isCollection key.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("commentUserId", userId);
        if (replyId != 0)
            params.put("commentReplyId", replyId);
        params.put("isCollection", isCollect);


        final MutableLiveData<Comment> result = new MutableLiveData<>();
        ApiClient.getApi().collectComment(ParamsEncoder.encode(params))
                .compose(new BooleanObserver<>(baseDisplay, false))
                .subscribe(new RxCallback<Comment>() {
                    @Override
                    public void onSuccess(@Nullable Comment comment) {
                        postResult(comment);
                    }

                    // Fills the ids as likeComment does, plus isCollection set to the requested
                    // value, so the new state is seen even with a null body; e.g. commentId 5,
                    // replyId 0, isCollect 1 posts id 5, commentReplyId 0, isCollection 1.
                    public void postResult(@Nullable Comment comment) {
                        if (comment == null)
                            comment = new Comment();
                        comment.id = commentId;
                        comment.commentId = commentId;
                        comment.commentReplyId = replyId;
                        comment.isCollection = isCollect;
                        result.setValue(comment);
                    }
                });
        return result;
    }

    /**
     * 分页获取评论列表
     */
    public MutableLiveData<CommentList> getCommentList(IBaseDisplay baseDisplay, int pageNum, boolean show) {
        // Loads one page of the general comment list with no topic or comment filter; only page
        // number and size are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);

        final MutableLiveData<CommentList> result = new MutableLiveData<>();
        ApiClient.getApi().getCommentList(ParamsEncoder.encode(params))
                .compose(new ListSubscriber<>(baseDisplay, show))
                .subscribe(new RxCallback<CommentList>() {
                    @Override
                    public void onSuccess(@Nullable CommentList commentList) {
                        postResult(commentList);
                    }

                    public void postResult(@Nullable CommentList commentList) {
                        result.setValue(commentList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As for the topic list: a failed load posts null.
                        result.setValue(null);
                    }
                });
        return result;
    }

    /**
     * 获取评论
     */
    public MutableLiveData<Comment> getComment(IBaseDisplay baseDisplay, int commentId, boolean show) {
        // Fetches one comment's detail by id through ListSubscriber like the list loads; it sets
        // the Comment as returned, possibly null, and sets nothing on failure.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);

        final MutableLiveData<Comment> result = new MutableLiveData<>();
        ApiClient.getApi().getCommentDetail(ParamsEncoder.encode(params))
                .compose(new ListSubscriber<>(baseDisplay, show))
                .subscribe(new RxCallback<Comment>() {
                    @Override
                    public void onSuccess(@Nullable Comment comment) {
                        postResult(comment);
                    }

                    public void postResult(@Nullable Comment comment) {
                        result.setValue(comment);
                    }
                });
        return result;
    }

}
