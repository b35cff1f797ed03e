/*
 * Runs a search for one exam and keyword and publishes the HomeSearchBean result through a
 * LiveData created per call. The form carries examId and searchKey and is encoded by
 * ParamsEncoder. The request is composed with BooleanObserver on the caller's display. onSuccess
 * casts the Object response before setting it.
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
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.home.model.HomeSearchBean;

public class HomeSearchViewModel extends AndroidViewModel {
    public HomeSearchViewModel(@NonNull Application application) {
        super(application);
    }
    public MutableLiveData<HomeSearchBean> searchHome(IBaseDisplay display, long examId, String searchKey){
        MutableLiveData<HomeSearchBean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);
        // searchKey is put into the form as given, with no empty check, so an empty or null
        // keyword is still sent.
        formMap.put("searchKey", searchKey);

        //1.调用接口
        ApiClient.getApi().searchHome(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // Raw callback, so the response is cast from Object. A response of another
                        // type would throw ClassCastException inside the callback rather than
                        // reach the LiveData.
                        postResult((HomeSearchBean) response);
                    }

                    public void postResult(@Nullable HomeSearchBean result) {
                        // Set only from onSuccess; an unsuccessful search leaves the returned
                        // LiveData without a value.
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }
}
