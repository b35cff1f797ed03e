/*
 * Loads the week papers for one exam into a LiveData created per call. examId is encoded with
 * ParamsEncoder, and the call is composed with BooleanObserver using the caller's showDialog flag.
 * The raw RxCallback then casts the Object response to a WeekPaperBean list and sets it. The
 * ViewModel keeps nothing between calls.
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
import tech.galrera.yikao.home.model.WeekPaperBean;

public class WeekViewModel extends AndroidViewModel {
    public WeekViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * showDialog is forwarded to BooleanObserver; examId is the only form field.
     */
    public MutableLiveData<List<WeekPaperBean>> loadWeekPapers(IBaseDisplay display, boolean showDialog, long examId){
        MutableLiveData<List<WeekPaperBean>>  liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadWeekPapers(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display,showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // Unchecked cast from Object. A null reply becomes a null list, and a
                        // reply of the wrong type throws inside the callback.
                        postResult((List<WeekPaperBean>) response);
                    }

                    public void postResult(@Nullable List<WeekPaperBean> datas) {
                        // The LiveData gets a value only here, after a successful reply.
                        liveData.setValue(datas);
                    }
                });

        return liveData;
    }
}
