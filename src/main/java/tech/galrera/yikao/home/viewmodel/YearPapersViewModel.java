/*
 * Loads the yearly papers of one exam into a LiveData created per call. examId, held as a long
 * here, is encoded with ParamsEncoder. The call is composed with BooleanObserver using the
 * caller's showDialog flag. onSuccess casts the raw Object response to a YearPapersBean list and
 * sets it.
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

public class YearPapersViewModel extends AndroidViewModel {
    public YearPapersViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Same loadYearPapers endpoint as WeeksViewModel.loadWeekList, but with a long examId and a
     * caller-chosen showDialog.
     */
    public MutableLiveData<List<YearPapersBean>> loadYearPapers(IBaseDisplay display, boolean showDialog, long examId){
        MutableLiveData<List<YearPapersBean>> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadYearPapers(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display,showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // The raw callback forces this unchecked cast; a wrong reply type throws
                        // inside the callback.
                        postResult((List<YearPapersBean>) response);
                    }

                    public void postResult(@Nullable List<YearPapersBean> datas) {
                        // Only a successful reply writes the LiveData; a null list is stored as
                        // is.
                        liveData.setValue(datas);
                    }
                });

        return liveData;
    }
}
