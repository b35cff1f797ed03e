/*
 * Binds a net-school account: the password typed into the bound field and the phone passed in are
 * encoded and sent, and the returned user comes back through a LiveData made for that call.
 */
package tech.galrera.yikao.login.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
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
 * 绑定网校账号
 */
public class BindNetSchoolViewModel extends AndroidViewModel {

    /**
     * Bound to the password input.
     */
    public final ObservableField<String> password = new ObservableField<>();

    public BindNetSchoolViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Binds the net-school account of this phone and the bound password to the user; gets the user
     * as the backend now has it.
     */
    public MutableLiveData<LoginBean> bindNetSchool(IBaseDisplay view, String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Read at call time, so it is whatever the input held when binding was asked for, or null
        // if the field was never set.
        map.put("password", password.get());
        final MutableLiveData<LoginBean> liveData = new MutableLiveData<>();
        // The LiveData gets a value only from onSuccess, which may be null; if onSuccess never
        // runs, observers see nothing.
        ApiClient.getApi().bindNetSchool(ParamsEncoder.encode(map))
                .compose(new BooleanObserver<>(view))
                .subscribe(new RxCallback<LoginBean>() {

                    @Override
                    public void onSuccess(@Nullable LoginBean loginBean) {
                        liveData.setValue(loginBean);
                    }
                });
        return liveData;
    }
}
