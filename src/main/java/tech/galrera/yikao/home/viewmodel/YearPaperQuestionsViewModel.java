/*
 * Loads the questions of one yearly paper and publishes the QuestionInfoBean list through a
 * LiveData made for the call. type and yearlyId form the request and are encoded by ParamsEncoder.
 * The call is composed with BooleanObserver on the caller's display, and onSuccess casts the raw
 * Object response before setting it.
 */
package tech.galrera.yikao.home.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.network.RxCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.home.model.QuestionInfoBean;

public class YearPaperQuestionsViewModel extends AndroidViewModel {
    public YearPaperQuestionsViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Both fields are always put into the form, and yearlyId is sent as given even when empty or
     * null.
     */
    public MutableLiveData<List<QuestionInfoBean>> loadYearPaperQuestions(IBaseDisplay display, String yearlyId, int type){
        MutableLiveData<List<QuestionInfoBean>> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("type",type);
        formMap.put("yearlyId",yearlyId);

        //1.调用接口
        ApiClient.getApi().loadYearPaperQuestions(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // Unchecked cast from Object to the question list; a null reply passes
                        // through as null.
                        postResult((List<QuestionInfoBean>) response);
                    }

                    public void postResult(@Nullable List<QuestionInfoBean> result) {
                        // Set only from onSuccess, so a failed request leaves observers without a
                        // value from this class.
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }
}
