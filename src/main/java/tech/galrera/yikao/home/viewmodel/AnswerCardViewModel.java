/*
 * Builds form parameters for question-practice requests, sends each through ApiClient and exposes
 * the reply as a MutableLiveData created for that call. Every public method follows the same path.
 * It fills a HashMap and encodes it with ParamsEncoder. It composes the call with ListSubscriber
 * or BooleanObserver, bound to the caller's IBaseDisplay. It then subscribes an RxCallback whose
 * onSuccess writes the LiveData. The class keeps no state between calls, so callers must observe
 * the LiveData returned by the call they made. This class sets a value only from onSuccess, so a
 * request that does not succeed leaves its LiveData without a value from here.
 */
package tech.galrera.yikao.home.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.network.RxCallback;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.network.ListSubscriber;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.QuestionInfoBean;

/**
 * The Application is only forwarded to AndroidViewModel; no method here reads it.
 */
public class AnswerCardViewModel extends AndroidViewModel {
    public AnswerCardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads questions from a URL chosen by the caller, so one method serves every question source
     * an AnswerParamBean can describe. params.type is always sent, and each id field is sent only
     * when it is nonzero. For example, type 1, courseId 12, chapterId 0 and paperId 5 produce a
     * form holding type, courseId and paperId only. The resulting list, which may be null, is
     * written to the returned LiveData.
     */
    public MutableLiveData<List<QuestionInfoBean>> loadAnswerCardQuestions(IBaseDisplay display, String loadQuestionUrl, AnswerParamBean params){
        MutableLiveData<List<QuestionInfoBean>> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("type", params.type);
        // Zero stands for an unset id, so it is left out of the form instead of being sent as 0.
        if (params.courseId != 0){
            formMap.put("courseId", params.courseId);
        }
        if (params.chapterId != 0){
            formMap.put("chapterId", params.chapterId);
        }
        if (params.paperId != 0){
            formMap.put("paperId", params.paperId);
        }
        if (params.yearlyId != 0){
            formMap.put("yearlyId", params.yearlyId);
        }
        if (params.skillsCourseId != 0){
            formMap.put("skillsCourseId", params.skillsCourseId);
        }
        if (params.skillsChapterId != 0){
            formMap.put("skillsChapterId", params.skillsChapterId);
        }
        //1.调用接口
        ApiClient.getApi().loadQuestions(loadQuestionUrl, ParamsEncoder.encode(formMap))
                .compose(new ListSubscriber(display))
                //3.获取结果
                .subscribe(new RxCallback<List<QuestionInfoBean>>() {
                    @Override
                    public void onSuccess(@Nullable List<QuestionInfoBean> response) {
                        postResult(response);
                    }

                    // A plain helper on the anonymous callback, not an override. LiveData.setValue
                    // must run on the main thread, so moving delivery off it would require
                    // postValue instead.
                    public void postResult(@Nullable List<QuestionInfoBean> questions) {
                        liveData.setValue(questions);
                    }
                });

        // Returned before the request finishes; observers see a value only once onSuccess has run.
        return liveData;
    }

    /**
     * Unlike loadAnswerCardQuestions, it always uses the fixed loadChapterQuestions endpoint. It
     * puts type, courseId and chapterId into the form unconditionally, with the two ids as strings
     * passed through even when empty or null.
     */
    public MutableLiveData<List<QuestionInfoBean>> loadQuestionsByChapter(IBaseDisplay display, String course_id, String chapter_id, int type){
        MutableLiveData<List<QuestionInfoBean>> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("type", type);
        formMap.put("courseId", course_id);
        formMap.put("chapterId", chapter_id);//章节id

        //1.调用接口
        ApiClient.getApi().loadChapterQuestions(ParamsEncoder.encode(formMap))
                .compose(new ListSubscriber(display))
                //3.获取结果
                .subscribe(new RxCallback<List<QuestionInfoBean>>() {
                    @Override
                    public void onSuccess(@Nullable List<QuestionInfoBean> response) {
                        postResult(response);
                    }

                    public void postResult(@Nullable List<QuestionInfoBean> questions) {
                        // Traces how many questions arrived, printing null rather than calling
                        // size() on a null list.
                        Log.e("viewmodel", "onSuccess: "+(questions == null ? null : questions.size()) );
                        liveData.setValue(questions);
                    }
                });

        return liveData;
    }

    /**
     * Sends one answer together with its isRight flag and reports completion by posting true.
     * showDialog is passed through to BooleanObserver's two-argument constructor.
     * clearAnswerRecords, saveAnswerCard and commitAnswerCard use the one-argument constructor
     * instead.
     */
    public MutableLiveData<Boolean> submitAnswer(IBaseDisplay display,String course_id, String chapter_id, int tid, int tiSn, String answer, int isRight, boolean showDialog){
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("courseId", course_id);
        formMap.put("chapterId", chapter_id);
        formMap.put("tid", tid);//	题号
        formMap.put("tiSn", tiSn);
        formMap.put("answer", answer);
        formMap.put("isRight", isRight);

        //1.调用接口
        ApiClient.getApi().submitAnswer(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display,showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // The response body is ignored: true means only that onSuccess was
                        // reached. No false is ever posted here, so a failed submit leaves the
                        // LiveData empty.
                        liveData.setValue(true);
                    }
                });

        return liveData;
    }
    /**
     * Builds the same optional-id form as loadAnswerCardQuestions, with zero ids omitted, and
     * posts true once clearAnswerRecords succeeds. The two form-building blocks are separate
     * copies, so a new id field has to be added to both to keep the requests built from the same
     * fields.
     */
    public MutableLiveData<Boolean> clearAnswerRecords(IBaseDisplay display, AnswerParamBean params){
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("type", params.type);
        if (params.courseId != 0){
            formMap.put("courseId", params.courseId);
        }
        if (params.chapterId != 0){
            formMap.put("chapterId", params.chapterId);
        }
        if (params.paperId != 0){
            formMap.put("paperId", params.paperId);
        }
        if (params.yearlyId != 0){
            formMap.put("yearlyId", params.yearlyId);
        }
        if (params.skillsCourseId != 0){
            formMap.put("skillsCourseId", params.skillsCourseId);
        }
        if (params.skillsChapterId != 0){
            formMap.put("skillsChapterId", params.skillsChapterId);
        }
        //1.调用接口
        ApiClient.getApi().clearAnswerRecords(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        liveData.setValue(true);
                    }
                });

        return liveData;
    }

    /*
     * @param tid 题号
     * @param tiSn 小题id
     * */
    public MutableLiveData<Boolean> saveAnswerCard(IBaseDisplay display,String course_id, String chapterId,String yearlyId, String paperId,int tid, int tiSn) {
        // saveAnswerCard and commitAnswerCard build identical forms and differ only in the
        // endpoint they call. courseId, tid and tiSn are always sent. chapterId, yearlyId and
        // paperId are strings, and each is dropped when StringUtils.isEmpty reports it empty. For
        // example, chapterId "3" with empty yearlyId and paperId yields a form of courseId,
        // chapterId, tid and tiSn.
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("courseId", course_id);
        if (!StringUtils.isEmpty(chapterId)) {
            formMap.put("chapterId", chapterId);
        }
        if (!StringUtils.isEmpty(yearlyId)) {
            formMap.put("yearlyId", yearlyId);
        }
        if (!StringUtils.isEmpty(paperId)) {
            formMap.put("paperId", paperId);
        }
        formMap.put("tid", tid);
        formMap.put("tiSn", tiSn);

        //1.调用接口
        ApiClient.getApi().saveAnswerCard(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        liveData.setValue(true);
                    }
                });

        return liveData;
    }

    /*提交答题卡*/
    public MutableLiveData<Boolean> commitAnswerCard(IBaseDisplay display,String course_id, String chapterId,String yearlyId, String paperId,int tid, int tiSn){
        // Same form as saveAnswerCard, sent to commitAnswerCard; only a successful reply writes
        // true.
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("courseId", course_id);
        if (!StringUtils.isEmpty(chapterId)) {
            formMap.put("chapterId", chapterId);
        }
        if (!StringUtils.isEmpty(yearlyId)) {
            formMap.put("yearlyId", yearlyId);
        }
        if (!StringUtils.isEmpty(paperId)) {
            formMap.put("paperId", paperId);
        }
        formMap.put("tid", tid);
        formMap.put("tiSn", tiSn);

        //1.调用接口
        ApiClient.getApi().commitAnswerCard(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        liveData.setValue(true);
                    }
                });
        // The caller gets this LiveData immediately, while the commit is still in flight.
        return liveData;
    }
}
