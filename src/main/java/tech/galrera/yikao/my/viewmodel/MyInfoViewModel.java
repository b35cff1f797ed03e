/*
 * Backs user-info handling with three server calls: fetch the user's info, update profile fields,
 * and load the exam list. Each call builds its request, runs it through a transformer built from
 * the given display, and returns a new MutableLiveData that receives the result only on success.
 * Nothing is cached in the view model, so every call starts a new request, and observers must
 * attach to the instance it returns.
 */
package tech.galrera.yikao.my.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.utils.StringUtils;
import com.dorrivex.baselibrary.network.RxCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.network.ListSubscriber;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.home.model.ExamsBean;
import tech.galrera.yikao.login.model.LoginBean;

public class MyInfoViewModel extends AndroidViewModel {
    public MyInfoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Passes the server's LoginBean straight through, null included.
     */
    public MutableLiveData<LoginBean> getUserInfo(IBaseDisplay view) {
        final MutableLiveData<LoginBean> liveData = new MutableLiveData<>();
        ApiClient.getApi().getUserInfo()
                .compose(new ListSubscriber(view))
                .subscribe(new RxCallback<LoginBean>() {

                    @Override
                    public void onSuccess(@Nullable LoginBean info) {
                        liveData.setValue(info);
                    }
                });
        return liveData;
    }

    public MutableLiveData<LoginBean> updateUserInfo(IBaseDisplay view, String userName, String examId, String examName, String locationAddress, String locationCode) {
        // Only non-empty arguments go into the map, so a null or "" field is left out of the
        // request; for example, updateUserInfo(view, "abc", null, null, null, null) sends only
        // userName.
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        if (!StringUtils.isEmpty(examId)) {
            params.put("examId", examId);
        }
        if (!StringUtils.isEmpty(examName)) {
            params.put("examName", examName);
        }
        if (!StringUtils.isEmpty(locationAddress)) {
            params.put("locationAddress", locationAddress);
        }
        if (!StringUtils.isEmpty(locationCode)) {
            params.put("locationCode", locationCode);
        }
        final MutableLiveData<LoginBean> liveData = new MutableLiveData<>();
        // Uses the same update endpoint as NickNameViewModel.updateNickName, so when only a user
        // name is given, both send the same parameters.
        ApiClient.getApi().updateUserInfo(ParamsEncoder.encode(params))
                .compose(new BooleanObserver(view))
                .subscribe(new RxCallback<LoginBean>() {

                    @Override
                    public void onSuccess(@Nullable LoginBean info) {
                        liveData.setValue(info);
                    }
                });
        return liveData;
    }

    public MutableLiveData<List<ExamsBean>> getExams(IBaseDisplay view) {
        final MutableLiveData<List<ExamsBean>> liveData = new MutableLiveData<>();
        // The exam list is posted as it comes back, so a null or empty list reaches observers
        // unchanged.
        ApiClient.getApi().loadExams()
                .compose(new BooleanObserver(view))
                .subscribe(new RxCallback<List<ExamsBean>>() {

                    @Override
                    public void onSuccess(@Nullable List<ExamsBean> info) {
                        liveData.setValue(info);
                    }
                });
        return liveData;
    }
}
