/*
 * Fetches the skill list for one exam and exposes it as LiveData. examId is encoded into the form
 * with ParamsEncoder. The call is composed with BooleanObserver using the caller's showDialog
 * choice. The raw RxCallback then casts the Object response to a SkillListBean list and sets it.
 * Each call owns its own request and LiveData.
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
import tech.galrera.yikao.home.model.SkillListBean;

public class SkillListViewModel extends AndroidViewModel {
    public SkillListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * showDialog is forwarded to BooleanObserver's two-argument constructor rather than fixed
     * here.
     */
    public MutableLiveData<List<SkillListBean>> loadSkillList(IBaseDisplay display, boolean showDialog, long examId){
        MutableLiveData<List<SkillListBean>> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadSkillList(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display,showDialog))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        // The cast is unchecked, so a reply that is not a list fails with
                        // ClassCastException inside the callback instead of reaching observers.
                        postResult((List<SkillListBean>)response);
                    }

                    public void postResult(@Nullable List<SkillListBean> result) {
                        // A null list from a successful reply is stored as null; observers should
                        // handle that case.
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }
}
