/*
 * Declares the backend's endpoints for Retrofit. Each method becomes a POST to its path under the
 * Retrofit instance's base URL, and a converter turns the response body into the type inside the
 * returned Observable. Methods taking a map send it as url-encoded form fields; Retrofit rejects a
 * null key or value there, and ParamsEncoder.encode avoids that by leaving null values out.
 * Methods with no parameters carry no fields. No request goes out until the Observable is
 * subscribed. BooleanObserver or ListSubscriber can then be composed on to run it on the io
 * scheduler and report progress and errors to a display.
 */
package tech.galrera.yikao.common.network;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import tech.galrera.yikao.home.model.QuestionInfoBean;
import tech.galrera.yikao.my.model.GiftExchangeRecordBean;
import tech.galrera.yikao.comment.model.Comment;
import tech.galrera.yikao.comment.model.CommentList;
import tech.galrera.yikao.home.model.BannerBean;
import tech.galrera.yikao.home.model.CourseListBean;
import tech.galrera.yikao.home.model.ExamsBean;
import tech.galrera.yikao.home.model.HomeSearchBean;
import tech.galrera.yikao.home.model.SkillListBean;
import tech.galrera.yikao.home.model.StatisticsReportBean;
import tech.galrera.yikao.home.model.WeekPaperBean;
import tech.galrera.yikao.home.model.YearPapersBean;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.model.UpdateVersionBean;
import tech.galrera.yikao.news.model.NewsBannerBean;
import tech.galrera.yikao.news.model.NewsDetailBean;
import tech.galrera.yikao.news.model.NewsListBean;
import tech.galrera.yikao.news.model.NewsSearchBean;

/**
 * The backend's endpoints; each takes the form fields ParamsEncoder.encode gives.
 */
public interface ApiService {

    /**
     * Yields the list directly, while the other news calls return a bean of their own type.
     */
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

    /**
     * Same path as checkUpdateVersion; this one sends form fields and that one posts none.
     */
    @FormUrlEncoded
    @POST("app/version")
    Observable<UpdateVersionBean> checkUpdate(@FieldMap Map<String, String> params);

    @POST("user/logout")
    Observable<Boolean> logout();

    @FormUrlEncoded
    @POST("user/feedback")
    Observable<String> submitFeedback(@FieldMap Map<String, String> params);

    /**
     * Gives a LoginBean, like login, switchExam, getUserInfo, updateUserInfo and resetUserName, so
     * its result has the type UserManager.saveUser takes.
     */
    @FormUrlEncoded
    @POST("user/bindNetSchool")
    Observable<LoginBean> bindNetSchool(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("gift/exchange")
    Observable<Boolean> exchangeGift(@FieldMap Map<String, String> params);

    @POST("gift/records")
    Observable<List<GiftExchangeRecordBean>> getGiftExchangeRecords();

    /**
     * The path comes from the url argument rather than the annotation, so one declaration can
     * serve several question endpoints. Retrofit resolves a relative url against the base URL and
     * uses an absolute one as given.
     */
    @FormUrlEncoded
    @POST
    Observable<List<QuestionInfoBean>> loadQuestions(@Url String url, @FieldMap Map<String, String> params);

    /**
     * A fixed-path call with the same result type as loadQuestions and loadYearPaperQuestions.
     */
    @FormUrlEncoded
    @POST("question/chapter")
    Observable<List<QuestionInfoBean>> loadChapterQuestions(@FieldMap Map<String, String> params);

    /**
     * This and the next three answer calls post fields and yield just a Boolean parsed from the
     * body.
     */
    @FormUrlEncoded
    @POST("question/submitAnswer")
    Observable<Boolean> submitAnswer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("question/clearRecords")
    Observable<Boolean> clearAnswerRecords(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("question/saveCard")
    Observable<Boolean> saveAnswerCard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("question/commitCard")
    Observable<Boolean> commitAnswerCard(@FieldMap Map<String, String> params);

    /**
     * Three comment lists come back as CommentList: topic comments, replies and getCommentList.
     * The single-comment calls return a Comment.
     */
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

    /**
     * Both deletes yield an Integer, not the Comment, so a caller gets no updated comment back
     * from them.
     */
    @FormUrlEncoded
    @POST("comment/deleteComment")
    Observable<Integer> deleteComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/deleteReply")
    Observable<Integer> deleteReply(@FieldMap Map<String, String> params);

    /**
     * Like and collect return a Comment, which lets the caller replace its copy with the
     * backend's.
     */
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

    @POST("home/exams")
    Observable<List<ExamsBean>> loadExams();

    @FormUrlEncoded
    @POST("home/banners")
    Observable<List<BannerBean>> loadBanners(@FieldMap Map<String, String> params);

    @POST("app/version")
    Observable<UpdateVersionBean> checkUpdateVersion();

    @FormUrlEncoded
    @POST("home/switchExam")
    Observable<LoginBean> switchExam(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("home/courses")
    Observable<List<CourseListBean>> loadCourseList(@FieldMap Map<String, String> params);

    /**
     * History, search, collection and wrong questions all come back as HomeSearchBean, so code
     * that reads one can read the others.
     */
    @FormUrlEncoded
    @POST("home/history")
    Observable<HomeSearchBean> loadPracticeHistory(@FieldMap Map<String, String> params);

    /**
     * The four statistics calls differ only in path; each yields a StatisticsReportBean.
     */
    @FormUrlEncoded
    @POST("home/statistics/summary")
    Observable<StatisticsReportBean> loadStatisticsSummary(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("home/statistics/detail")
    Observable<StatisticsReportBean> loadStatisticsDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("home/statistics/rank")
    Observable<StatisticsReportBean> loadStatisticsRank(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("home/statistics/report")
    Observable<StatisticsReportBean> loadStatisticsReport(@FieldMap Map<String, String> params);

    /** The stand-in answers only question/yearly of these: no screen calls the others. */
    @FormUrlEncoded
    @POST("home/search")
    Observable<HomeSearchBean> searchHome(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("home/collection")
    Observable<HomeSearchBean> loadMyCollection(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("home/wrongQuestions")
    Observable<HomeSearchBean> loadMyWrongQuestions(@FieldMap Map<String, String> params);

    /**
     * Skills, week papers and year papers each come back as a plain list of their own bean.
     */
    @FormUrlEncoded
    @POST("home/skills")
    Observable<List<SkillListBean>> loadSkillList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("home/weekPapers")
    Observable<List<WeekPaperBean>> loadWeekPapers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("home/yearPapers")
    Observable<List<YearPapersBean>> loadYearPapers(@FieldMap Map<String, String> params);

    /**
     * Fixed path for year-paper questions, returning the same QuestionInfoBean list as
     * loadQuestions.
     */
    @FormUrlEncoded
    @POST("question/yearly")
    Observable<List<QuestionInfoBean>> loadYearPaperQuestions(@FieldMap Map<String, String> params);

    /**
     * Yields the LoginBean that UserManager.saveUser stores as JSON and that isLogin then detects.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginBean> login(@FieldMap Map<String, String> params);

    /**
     * Returns only a Boolean, so a caller gets no user back.
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<Boolean> resetPassword(@FieldMap Map<String, String> params);

    /**
     * Takes no fields, unlike updateUserInfo, which posts fields and gets the LoginBean back.
     */
    @POST("user/info")
    Observable<LoginBean> getUserInfo();

    @FormUrlEncoded
    @POST("user/update")
    Observable<LoginBean> updateUserInfo(@FieldMap Map<String, String> params);

    /** The user's next avatar. */
    @FormUrlEncoded
    @POST("user/resetUserName")
    Observable<LoginBean> resetUserName(@FieldMap Map<String, String> params);
}
