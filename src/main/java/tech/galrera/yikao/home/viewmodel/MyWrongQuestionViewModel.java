/*
 * Requests loadMyWrongQuestions for one exam and publishes the HomeSearchBean reply through a
 * LiveData made for that call. examId is the only form field. The encoded form goes through
 * ListSubscriber with the caller's display and showDialog flag. The raw RxCallback casts the
 * Object response in onSuccess before setting it.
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

public class MyWrongQuestionViewModel extends AndroidViewModel {
    public MyWrongQuestionViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * showDialog is handed to ListSubscriber, letting each caller decide whether that
     * transformer's dialog is used for this request.
     */
    public MutableLiveData<HomeSearchBean> loadMyWrongQuestions(IBaseDisplay display, long examId, boolean showDialog){
        MutableLiveData<HomeSearchBean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadMyWrongQuestions(ParamsEncoder.encode(formMap))
                .compose(new ListSubscriber(display,showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // A null reply casts to null and is stored as null; a reply of another
                        // type would fail the cast in the callback.
                        postResult((HomeSearchBean) response);
                    }

                    public void postResult(@Nullable HomeSearchBean result) {
                        // Only this path writes the LiveData, so observers get nothing unless the
                        // request succeeds.
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }
}
