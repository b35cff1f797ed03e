/*
 * Requests loadMyCollection for one exam and exposes the resulting HomeSearchBean as LiveData. The
 * examId form is encoded with ParamsEncoder. The call is composed with ListSubscriber, built from
 * the caller's display and showDialog. An RxCallback then casts and publishes the reply. No state
 * is shared between calls.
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

public class MyCollectionViewModel extends AndroidViewModel {
    public MyCollectionViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Unlike the BooleanObserver-based view models, this one composes with ListSubscriber yet
     * expects a single HomeSearchBean, cast from the raw Object response.
     */
    public MutableLiveData<HomeSearchBean> loadMyCollection(IBaseDisplay display, long examId, boolean showDialog){
        MutableLiveData<HomeSearchBean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadMyCollection(ParamsEncoder.encode(formMap))
                .compose(new ListSubscriber(display,showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        postResult((HomeSearchBean) response);
                    }

                    public void postResult(@Nullable HomeSearchBean result) {
                        // Each call returns a new LiveData, so reloading means observing the newly
                        // returned instance, not the earlier one.
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }
}
