/*
 * Fetches the course list for one exam and exposes it as LiveData. examId is encoded into the
 * form, and the call is composed with BooleanObserver using the caller's showDialog choice.
 * onSuccess then casts the untyped response to a course list and sets it. Each call creates its
 * own LiveData and request, and the ViewModel keeps nothing between calls.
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
import tech.galrera.yikao.home.model.CourseListBean;

public class CourseListViewModel extends AndroidViewModel {
    public CourseListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<CourseListBean>> loadCourseList(IBaseDisplay display, boolean showDialog, long examId){
        MutableLiveData<List<CourseListBean>> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadCourseList(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display,showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // The callback uses the raw RxCallback type, so the response arrives as
                        // Object and is cast here. A null response passes through the cast and is
                        // stored as null.
                        postResult((List<CourseListBean>)response);
                    }

                    public void postResult(@Nullable List<CourseListBean> courses) {
                        // Runs only after a successful reply; otherwise the returned LiveData
                        // never gets a value from this class.
                        liveData.setValue(courses);
                    }
                });

        return liveData;
    }
}
