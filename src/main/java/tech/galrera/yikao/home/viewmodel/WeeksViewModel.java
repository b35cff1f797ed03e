/*
 * Requests loadYearPapers for one exam and exposes the YearPapersBean list as LiveData. The form
 * holds examId only. It is encoded by ParamsEncoder and composed with the one-argument
 * BooleanObserver on the caller's display. onSuccess casts the raw response and sets it on the
 * LiveData returned by that call.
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
import tech.galrera.yikao.home.model.YearPapersBean;

public class WeeksViewModel extends AndroidViewModel {
    public WeeksViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * examId arrives as a String here, unlike the long used elsewhere, and is put into the form
     * unchanged; courseId is accepted but not placed in the form.
     */
    public MutableLiveData<List<YearPapersBean>> loadWeekList(IBaseDisplay display, String courseId, String examId){
        MutableLiveData<List<YearPapersBean>> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadYearPapers(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // The cast supplies the list type that the untyped callback lacks; a null
                        // reply is stored as null.
                        postResult((List<YearPapersBean>) response);
                    }

                    public void postResult(@Nullable List<YearPapersBean> papers) {
                        // Observers receive the papers only after a successful reply.
                        liveData.setValue(papers);
                    }
                });

        return liveData;
    }
}
