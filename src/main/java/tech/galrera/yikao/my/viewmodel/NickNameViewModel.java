/*
 * Changes the user's nickname: updateNickName sends a new name through the general user-info
 * update call, and resetNickName calls resetUserName. Both return a new MutableLiveData that
 * receives the server's LoginBean only on success.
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
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.login.model.LoginBean;

public class NickNameViewModel extends AndroidViewModel {
    public NickNameViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LoginBean> updateNickName(IBaseDisplay view, String userName) {
        Map<String, Object> params = new HashMap<>();
        // An empty or null name is dropped, so the update request then goes out with no parameters
        // at all.
        if (!StringUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        final MutableLiveData<LoginBean> liveData = new MutableLiveData<>();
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

    public MutableLiveData<LoginBean> resetNickName(IBaseDisplay view) {
        // The reset call sends no fields, but the empty map still passes through
        // ParamsEncoder.encode before sending.
        Map<String, Object> params = new HashMap<>();
        final MutableLiveData<LoginBean> liveData = new MutableLiveData<>();
        ApiClient.getApi().resetUserName(ParamsEncoder.encode(params))
                .compose(new BooleanObserver(view))
                .subscribe(new RxCallback<LoginBean>() {

                    @Override
                    public void onSuccess(@Nullable LoginBean info) {
                        // Any LoginBean returned, null included, is posted unchanged.
                        liveData.setValue(info);
                    }
                });
        return liveData;
    }
}
