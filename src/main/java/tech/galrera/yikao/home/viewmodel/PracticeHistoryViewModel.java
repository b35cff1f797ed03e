/*
 * Requests loadPracticeHistory for one exam and publishes the HomeSearchBean reply through a fresh
 * MutableLiveData. It takes the same path as the collection and wrong-question loaders. A
 * single-field examId form is encoded by ParamsEncoder. ListSubscriber is built with the caller's
 * display and showDialog. onSuccess casts the raw Object response and sets it.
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
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.ListSubscriber;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.home.model.HomeSearchBean;

public class PracticeHistoryViewModel extends AndroidViewModel {
    public PracticeHistoryViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * examId is a long here and is boxed into the form map unchanged.
     */
    public MutableLiveData<HomeSearchBean> loadPracticeHistory(IBaseDisplay display, long examId, boolean showDialog){
        MutableLiveData<HomeSearchBean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadPracticeHistory(ParamsEncoder.encode(formMap))
                .compose(new ListSubscriber(display,showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // The callback is untyped, so the cast supplies the HomeSearchBean type
                        // that postResult expects.
                        postResult((HomeSearchBean) response);
                    }

                    public void postResult(@Nullable HomeSearchBean result) {
                        // Writes the history on success only; the returned LiveData otherwise
                        // stays without a value from this class.
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }
}
