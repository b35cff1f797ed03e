/*
 * Fetches exam questions, submits answers, scores and answer records, marks a yearly set as
 * finished, and fetches signed video info, each through ApiClient. Every method builds a fresh
 * parameter map, encodes it with ParamsEncoder, runs the request through a transformer bound to
 * the caller's BaseView (ListSubscriber, BooleanObserver or VideoInfoObserver), and returns a new
 * MutableLiveData at once. The value arrives later in the RxCallback. The Boolean methods only
 * ever set true, and only on success. getVideoInfo also sets null on error. No state is kept
 * between calls, so each call gives its own LiveData, which the caller must observe.
 */
package tech.galrera.yikao.home.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorrivex.baselibrary.base.BaseView;
import com.dorrivex.baselibrary.network.RxCallback;
import com.dorrivex.baselibrary.utils.HashUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.network.ListSubscriber;
import tech.galrera.yikao.common.network.VideoInfoObserver;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.home.answer.bean.VideoInfoBean;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.QuestionInfoBean;

public class YearQuestionsViewModel extends AndroidViewModel {
    public YearQuestionsViewModel(@NonNull Application app) {
        super(app);
    }

    /**
     * type, courseStr and chapterStr are sent unchanged. The list from the server may be null and
     * is passed through as is, so observers must handle a null value as well as an empty list.
     * setValue must run on the main thread, so the composed transformer has to deliver the
     * callback there.
     */
    public MutableLiveData<List<QuestionInfoBean>> getQuestionsByChapter(BaseView baseView,String courseStr, String chapterStr, int type) {
        final MutableLiveData<List<QuestionInfoBean>> listMutableLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("courseId", courseStr);
        params.put("chapterId", chapterStr);
        ApiClient.getApi().getChapterQuestions(ParamsEncoder.encode(params))
                .compose(new ListSubscriber(baseView))
                .subscribe(new RxCallback<List<QuestionInfoBean>>() {
                    @Override
                    public void onSuccess(@Nullable List<QuestionInfoBean> chapterBeans) {
                        setList(chapterBeans);
                    }

                    public void setList(@Nullable List<QuestionInfoBean> chapterBeans) {
                        // Logs the list size, or "null" when no list came back, at error level on
                        // every successful response.
                        Log.e("viewmodel", "onSuccess: "+(chapterBeans == null ? null : chapterBeans.size()));
                        listMutableLiveData.setValue(chapterBeans);
                    }

                });

        return listMutableLiveData;
    }
    /**
     * kaoshi is sent under the key "answer" and scroe under the key "point". The double is boxed
     * into the map, so a score of 85.5 is encoded as a Double value.
     */
    public MutableLiveData<Boolean> submitPoint(BaseView baseView,String paperId, String kaoshi, double scroe) {
        final MutableLiveData<Boolean> listMutableLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("paperId", paperId);  //试卷ID
        params.put("answer", kaoshi);
        params.put("point", scroe);
        ApiClient.getApi().submitPoint(ParamsEncoder.encode(params))
                .compose(new BooleanObserver(baseView))
                .subscribe(new RxCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object obj) {
                        listMutableLiveData.setValue(true);
                    }
                });
        return listMutableLiveData;
    }
    /**
     * Each of the six optional ids is added only when it is nonzero, so zero means "not set" and
     * the key is left out. For example, courseId 12 with chapterId 0 produces a map holding
     * courseId=12 and no chapterId key. answer, isRight, tid and tiSn are always included.
     */
    public MutableLiveData<Boolean> submitAnswer(BaseView baseView, AnswerParamBean paramBean, String answer, int isRight, boolean isAnalysis) {
        final MutableLiveData<Boolean> listMutableLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        if (0 != paramBean.skillsCourseId) {
            params.put("skillsCourseId", paramBean.skillsCourseId);
        }
        if (0 != paramBean.skillsChapterId) {
            params.put("skillsChapterId", paramBean.skillsChapterId);
        }
        if (0 != paramBean.courseId) {
            params.put("courseId", paramBean.courseId);
        }
        if (0 != paramBean.chapterId) {
            params.put("chapterId", paramBean.chapterId);
        }
        if (0 != paramBean.paperId) {
            params.put("paperId", paramBean.paperId);
        }
        if (0 != paramBean.yearlyId) {
            params.put("yearlyId", paramBean.yearlyId);
        }
        params.put("answer", answer);
        params.put("isRight", isRight);
        params.put("tid", paramBean.tid);   //试题ID
        params.put("tiSn", paramBean.tiSn); //题目序号

        // isAnalysis is not sent to the server. It only goes to BooleanObserver, which decides how
        // the response is handled for the view.
        ApiClient.getApi().submitAnswer(ParamsEncoder.encode(params))
                .compose(new BooleanObserver(baseView, isAnalysis))
                .subscribe(new RxCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object obj) {
                        listMutableLiveData.setValue(true);
                    }
                });
        return listMutableLiveData;
    }
    /**
     * The yearly id is sent as a string, unlike the numeric yearlyId field that the answer methods
     * read from AnswerParamBean.
     */
    public MutableLiveData<Boolean> finishYearly(BaseView baseView,String yearlyId){
        final MutableLiveData<Boolean> listMutableLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("yearlyId",yearlyId);
        ApiClient.getApi().finishYearly(ParamsEncoder.encode(params)).compose(new BooleanObserver(baseView))
                .subscribe(new RxCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object obj) {
                        listMutableLiveData.setValue(true);
                    }
                });
        return listMutableLiveData;
    }
    /**
     * Uses the same zero-means-absent rule as submitAnswer but sends no answer or isRight, only
     * the context ids plus tid and tiSn.
     */
    public MutableLiveData<Boolean> submitAnswerRecord(BaseView baseView, AnswerParamBean paramBean) {
        final MutableLiveData<Boolean> listMutableLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        if (0 != paramBean.courseId) {
            params.put("courseId", paramBean.courseId);
        }
        if (0 != paramBean.chapterId) {
            params.put("chapterId", paramBean.chapterId);
        }
        if (0 != paramBean.paperId) {
            params.put("paperId", paramBean.paperId);
        }
        if (0 != paramBean.yearlyId) {
            params.put("yearlyId", paramBean.yearlyId);
        }
        if (0 != paramBean.skillsCourseId) {
            params.put("skillsCourseId", paramBean.skillsCourseId);
        }
        if (0 != paramBean.skillsChapterId) {
            params.put("skillsChapterId", paramBean.skillsChapterId);
        }
        params.put("tid", paramBean.tid);   //试题ID
        params.put("tiSn", paramBean.tiSn); //题目序号
        ApiClient.getApi().submitAnswerRecord(ParamsEncoder.encode(params))
                 .compose((new BooleanObserver(baseView)))
                 .subscribe(new RxCallback<Object>() {
                     @Override
                     public void onSuccess(@Nullable Object obj) {
                         listMutableLiveData.setValue(true);
                     }
                 });
        return listMutableLiveData;
    }
    /**
     * Builds exactly the same map as submitAnswerRecord. Only the endpoint differs, so a change to
     * one parameter set usually needs the same change in the other.
     */
    public MutableLiveData<Boolean> syncAnswerRecord(BaseView baseView, AnswerParamBean paramBean) {
        final MutableLiveData<Boolean> listMutableLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        if (0 != paramBean.courseId) {
            params.put("courseId", paramBean.courseId);
        }
        if (0 != paramBean.chapterId) {
            params.put("chapterId", paramBean.chapterId);
        }
        if (0 != paramBean.paperId) {
            params.put("paperId", paramBean.paperId);
        }
        if (0 != paramBean.yearlyId) {
            params.put("yearlyId", paramBean.yearlyId);
        }
        if (0 != paramBean.skillsCourseId) {
            params.put("skillsCourseId", paramBean.skillsCourseId);
        }
        if (0 != paramBean.skillsChapterId) {
            params.put("skillsChapterId", paramBean.skillsChapterId);
        }
        params.put("tid", paramBean.tid);   //试题ID
        params.put("tiSn", paramBean.tiSn); //题目序号
        ApiClient.getApi().syncAnswerRecord(ParamsEncoder.encode(params))
                .compose((new BooleanObserver(baseView)))
                .subscribe(new RxCallback<Object>() {
                    @Override
                    public void onSuccess(@Nullable Object obj) {
                        listMutableLiveData.setValue(true);
                    }
                });
        return listMutableLiveData;
    }

    /**
     * until is not a request parameter. It is handed to ListSubscriber along with the BaseView.
     */
    public MutableLiveData<List<QuestionInfoBean>> getQuestionsByYearly(BaseView baseView, String yearlyId, int type, boolean until) {
        final MutableLiveData<List<QuestionInfoBean>> listMutableLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("yearlyId", yearlyId);
        ApiClient.getApi().getYearlyQuestions(ParamsEncoder.encode(params))
                .compose(new ListSubscriber(baseView, until))
                .subscribe(new RxCallback<List<QuestionInfoBean>>() {
                    @Override
                    public void onSuccess(@Nullable List<QuestionInfoBean> questionInfoBeanList) {
                        setList(questionInfoBeanList);
                    }

                    public void setList(@Nullable List<QuestionInfoBean> questionInfoBeanList) {
                        listMutableLiveData.setValue(questionInfoBeanList);
                    }
                });

        return listMutableLiveData;
    }
    public MutableLiveData<List<QuestionInfoBean>> getQuestionsByPaper(BaseView baseView, String paperId, int type, boolean until) {
        final MutableLiveData<List<QuestionInfoBean>> listMutableLiveData = new MutableLiveData<>();
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("paperId", paperId);
        ApiClient.getApi().getPaperQuestions(ParamsEncoder.encode(params))
                .compose(new ListSubscriber(baseView, until))
                .subscribe(new RxCallback<List<QuestionInfoBean>>() {
                    @Override
                    public void onSuccess(@Nullable List<QuestionInfoBean> questionInfoBeanList) {
                        setList(questionInfoBeanList);
                    }

                    public void setList(@Nullable List<QuestionInfoBean> questionInfoBeanList) {
                        listMutableLiveData.setValue(questionInfoBeanList);
                    }
                });

        return listMutableLiveData;
    }

    /**
     * The request is signed. userid, videoid and format form a query string, then the time and the
     * salt are appended, and the whole string is hashed. Only the time and the hash are sent
     * alongside the three plain values; the salt enters the hash but is never passed to the API.
     * blnClear goes only to VideoInfoObserver.
     */
    public MutableLiveData<VideoInfoBean> getVideoInfo(BaseView baseView, String vid, boolean blnClear) {
        final MutableLiveData<VideoInfoBean> videoBeanMutableLiveData = new MutableLiveData<>();
        String userId = "YOUR_VIDEO_USER_ID";
        String format = "json";
        String token = "YOUR_VIDEO_API_SALT";
        // The time is in whole seconds: 5999 ms becomes 5. It is hashed and sent as the same
        // value, so both must use this one variable.
        long time = System.currentTimeMillis() / 1000;
        String hash = "";
        String originStr = "";

        Map<String, String> parameters = new HashMap<>();
        parameters.put("userid", userId);
        parameters.put("videoid", vid);
        parameters.put("format", format);

        try {
            originStr = ParamsEncoder.toQueryString(parameters);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            originStr = null;
        }

        // The order is query, then time, then salt. Changing it, or changing the separators,
        // changes the hash.
        String originStrWithTimeStamp = originStr + "&time=" + time;
        String salt = token;
        //原始字符串，由请求串+时间戳+salt三部分组成
        originStrWithTimeStamp = originStrWithTimeStamp + "&salt=" + salt;

        //用原始字符串生成的hash串
        hash = HashUtil.hash(originStrWithTimeStamp);
        // The logged string leaves out the salt and shows only what the request exposes.
        Log.d("qs--", originStr + "&time=" + time + "&hash=" + hash);

        // These five arguments must match the values that went into the hash, or the signature
        // will not correspond to the request.
        ApiClient.getApi().getVideoInfo(userId, vid, format, time, hash)
                .compose(new VideoInfoObserver(baseView, blnClear))
                .subscribe(new RxCallback<VideoInfoBean>() {
                    @Override
                    public void onSuccess(@Nullable VideoInfoBean videoBean) {
                        setVideoBean(videoBean);
                    }

                    public void setVideoBean(@Nullable VideoInfoBean videoBean) {
                        videoBeanMutableLiveData.setValue(videoBean);
                    }

                    // Unlike the other methods, this one pushes null on failure after the base
                    // handling, so an observer of video info always receives a value.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        videoBeanMutableLiveData.setValue(null);
                    }

                    // Overridden with an empty body, so nothing runs here when the call completes.
                    @Override
                    public void onFinish() {
                    }
                });

        return videoBeanMutableLiveData;
    }
}
