/*
 * Both requests build the same phone and password map through phoneAndPassword, encode it with
 * ParamsEncoder and send it. Each returns a LiveData made for that call and set from onSuccess.
 * The login and password reset activities observe these and act on a user or a Boolean.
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
import tech.galrera.yikao.login.model.LoginBean;

/**
 * Log in with a phone and password, and set a new password for a phone.
 */
public class LoginViewModel extends AndroidViewModel {
    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call starts its own request, so every login tap adds a new LiveData and observer; the
     * value may be null, which LoginHomeActivity ignores.
     */
    public MutableLiveData<LoginBean> login(IBaseDisplay view, String phone, String password) {
        final MutableLiveData<LoginBean> liveData = new MutableLiveData<>();
        ApiClient.getApi().login(ParamsEncoder.encode(phoneAndPassword(phone, password)))
                .compose(new BooleanObserver<>(view))
                .subscribe(new RxCallback<LoginBean>() {
                    @Override
                    public void onSuccess(@Nullable LoginBean user) {
                        liveData.setValue(user);
                    }
                });
        return liveData;
    }

    /**
     * The Boolean may be null or false, and FindPwdActivity treats both as not done.
     */
    public MutableLiveData<Boolean> resetPassword(IBaseDisplay view, String phone, String password) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        ApiClient.getApi().resetPassword(ParamsEncoder.encode(phoneAndPassword(phone, password)))
                .compose(new BooleanObserver<>(view))
                .subscribe(new RxCallback<Boolean>() {
                    @Override
                    public void onSuccess(@Nullable Boolean done) {
                        liveData.setValue(done);
                    }
                });
        return liveData;
    }

    /**
     * Shared by both requests, so the key names stay the same for each.
     */
    private static Map<String, Object> phoneAndPassword(String phone, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        return params;
    }
}
