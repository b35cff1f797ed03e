/*
 * Supports exam selection: it loads the exam list, banners for a given adType and version-update
 * info, and switches the account to another exam. Each method encodes a form where it has one and
 * composes the call with BooleanObserver bound to the caller's IBaseDisplay. It then publishes the
 * cast response into the new MutableLiveData it returns. switchExam is the only method that
 * overrides onError, calling super.onError and then showing a toast. The methods share no state,
 * so they can be called in any order.
 */
package tech.galrera.yikao.home.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.network.RxCallback;
import com.dorrivex.baselibrary.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.home.model.BannerBean;
import tech.galrera.yikao.home.model.ExamsBean;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.model.UpdateVersionBean;

public class SelectCourseViewModel extends AndroidViewModel {
    public SelectCourseViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Takes no parameters, so no form is built and nothing goes through ParamsEncoder.
     */
    public MutableLiveData<List<ExamsBean>> loadExams(IBaseDisplay display) {
        MutableLiveData<List<ExamsBean>> liveData = new MutableLiveData<>();

        //1.调用接口
        ApiClient.getApi().loadExams()
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        postResult((List<ExamsBean>) response);
                    }

                    public void postResult(@Nullable List<ExamsBean> exams) {
                        liveData.setValue(exams);
                    }
                });
        return liveData;
    }

    public MutableLiveData<List<BannerBean>> loadBanners(IBaseDisplay display, boolean showDialog, int adType) {
        MutableLiveData<List<BannerBean>>  liveData = new MutableLiveData<>();

        // The initial capacity of 6 is only a sizing hint; the map holds the single adType entry.
        Map<String, Object> formMap = new HashMap<>(6);
        formMap.put("adType", adType);

        //1.调用接口
        ApiClient.getApi().loadBanners(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display, showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // Cast to the raw List type. Passing it to postResult gives it the
                        // List<BannerBean> type through an unchecked conversion.
                        postResult((List)response);
                    }

                    public void postResult(@Nullable List<BannerBean> datas) {
                        liveData.setValue(datas);
                    }
                });

        return liveData;
    }

    /**
     * Like loadExams, it sends no form. The reply is cast to UpdateVersionBean, and a null reply
     * is stored as null.
     */
    public MutableLiveData<UpdateVersionBean> checkUpdateVersion(IBaseDisplay display) {
        MutableLiveData<UpdateVersionBean> liveData = new MutableLiveData<>();

        //1.调用接口
        ApiClient.getApi().checkUpdateVersion()
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        postResult((UpdateVersionBean) response);
                    }

                    public void postResult(@Nullable UpdateVersionBean version) {
                        liveData.setValue(version);
                    }
                });
        return liveData;
    }

    /**
     * Every argument is optional: each string is added only when StringUtils.isEmpty reports it
     * non-empty. For example, examId "7" and examName "A" with the rest empty produce a form of
     * only examId and examName. The LoginBean from a successful switch is written to the returned
     * LiveData.
     */
    public MutableLiveData<LoginBean> switchExam(IBaseDisplay display,String userName,String examId,String examName,String locationAddress, String locationCode) {
        Map<String, Object> formMap = new HashMap<>();
        if (!StringUtils.isEmpty(userName)){
            formMap.put("userName", userName);
        }
        if (!StringUtils.isEmpty(examId)){
            formMap.put("examId", examId);
        }
        if (!StringUtils.isEmpty(examName)){
            formMap.put("examName", examName);
        }
        if (!StringUtils.isEmpty(locationAddress)){
            formMap.put("locationAddress", locationAddress);
        }
        if (!StringUtils.isEmpty(locationCode)){
            formMap.put("locationCode", locationCode);
        }

        // Created after the form here, unlike the other methods. This changes nothing, because the
        // request starts only at subscribe.
        MutableLiveData<LoginBean> liveData = new MutableLiveData<>();

        //1.调用接口
        ApiClient.getApi().switchExam(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        postResult((LoginBean) response);
                    }

                    public void postResult(@Nullable LoginBean loginBean) {
                        liveData.setValue(loginBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Calling super.onError first keeps the base RxCallback handling. The
                        // toast then reports the failed switch, and the LiveData is left without a
                        // value.
                        super.onError(t);
                        com.hjq.toast.ToastUtils.show("切换失败");
                    }
                });
        return liveData;
    }
}
