package tech.galrera.yikao.common.network;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import tech.galrera.yikao.comment.model.Comment;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.home.model.ExamsBean;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.news.model.NewsBannerBean;
import tech.galrera.yikao.news.model.NewsDetailBean;
import tech.galrera.yikao.news.model.NewsListBean;
import tech.galrera.yikao.news.model.NewsSearchBean;

/**
 * The backend's endpoints; each takes the form fields ParamsEncoder.encode gives.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("news/banners")
    Observable<List<NewsBannerBean>> getBanners(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsListBean> getNewsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/search")
    Observable<NewsSearchBean> searchNews(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/detail")
    Observable<NewsDetailBean> getNewsDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/getTopicCommentList")
    Observable<CommentList> getTopicCommentList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/getReplyList")
    Observable<CommentList> getReplyList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/publishComment")
    Observable<Comment> publishComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/replyComment")
    Observable<Comment> replyComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/deleteComment")
    Observable<Integer> deleteComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/deleteReply")
    Observable<Integer> deleteReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/likeComment")
    Observable<Comment> likeComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/collectComment")
    Observable<Comment> collectComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/getCommentList")
    Observable<CommentList> getCommentList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/getCommentDetail")
    Observable<Comment> getCommentDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginBean> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<Boolean> resetPassword(@FieldMap Map<String, String> params);

    @POST("user/info")
    Observable<LoginBean> getUserInfo();

    @FormUrlEncoded
    @POST("user/update")
    Observable<LoginBean> updateUserInfo(@FieldMap Map<String, String> params);

    @POST("user/exams")
    Observable<List<ExamsBean>> getExams();

    /** The user's next avatar. */
    @FormUrlEncoded
    @POST("user/resetUserName")
    Observable<LoginBean> resetUserName(@FieldMap Map<String, String> params);
}
