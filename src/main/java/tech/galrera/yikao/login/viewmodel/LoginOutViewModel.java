/*
 * Two separate backend calls for the settings screen, each returning a new LiveData that gets a
 * value only when its request succeeds: the version check, sent with the caller's type, and
 * logout, which sends no parameters.
 */
package tech.galrera.yikao.login.viewmodel;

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
import tech.galrera.yikao.my.model.UpdateVersionBean;

/**
 * 设置页：检查新版本、退出登录
 */
public class LoginOutViewModel extends AndroidViewModel {

    public LoginOutViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The backend's notices for this kind of app, with its newest version.
     */
    public MutableLiveData<UpdateVersionBean> checkUpdate(IBaseDisplay view, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        final MutableLiveData<UpdateVersionBean> liveData = new MutableLiveData<>();
        // The request passes through BooleanObserver with the display, and RxCallback's onSuccess
        // sets the value, which may be null.
        ApiClient.getApi().checkUpdate(ParamsEncoder.encode(map))
                .compose(new BooleanObserver<>(view))
                .subscribe(new RxCallback<UpdateVersionBean>() {

                    @Override
                    public void onSuccess(@Nullable UpdateVersionBean bean) {
                        liveData.setValue(bean);
                    }
                });
        return liveData;
    }

    /**
     * Gets a value only once the backend has logged the user out.
     */
    public MutableLiveData<Boolean> logout(IBaseDisplay view) {
        // Each call starts a new request, so repeated taps send repeated logouts and each observer
        // hears only its own.
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        ApiClient.getApi().logout()
                .compose(new BooleanObserver<>(view))
                .subscribe(new RxCallback<Boolean>() {

                    @Override
                    public void onSuccess(@Nullable Boolean aBoolean) {
                        liveData.setValue(aBoolean);
                    }
                });
        return liveData;
    }
}
