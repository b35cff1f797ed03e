/*
 * Collects a feedback title, content and contact in observable fields and submits them.
 * submitSuggestion validates all three first. If any is empty, it posts false at once and sends
 * nothing; otherwise it posts true once the server accepts the feedback.
 */
package tech.galrera.yikao.my.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.network.RxCallback;

import java.util.HashMap;
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.utils.ParamsEncoder;

public class SuggestionsViewModel extends AndroidViewModel {

    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableField<String> content = new ObservableField<>();

    public final ObservableField<String> contact = new ObservableField<>();

    public SuggestionsViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> submitSuggestion(IBaseDisplay view) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        // Validation fails synchronously, so the returned LiveData already holds false before the
        // caller observes it.
        if (!validateInput()) {
            liveData.setValue(false);
            return liveData;
        }
        Map<String, Object> map = new HashMap<>();
        // contact is non-null here because validation rejected null and empty values. Only plain
        // space characters are removed, so "ab cd" becomes "abcd", while tabs and other whitespace
        // stay.
        String linkInfo = contact.get().replaceAll(" ", "");
        map.put("title", title.get());
        map.put("content", content.get());
        map.put("linkInfo", linkInfo);
        ApiClient.getApi().submitFeedback(ParamsEncoder.encode(map))
                .compose(new BooleanObserver(view))
                .subscribe(new RxCallback<String>() {

                    @Override
                    public void onSuccess(@Nullable String s) {
                        liveData.setValue(true);
                    }
                });
        return liveData;
    }

    /**
     * Checks title, then content, then contact, and stops at the first empty one with a toast for
     * that field, so each submit shows at most one message.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(title.get())) {
            ToastUtils.show("请输入反馈标题");
            return false;
        }
        if (TextUtils.isEmpty(content.get())) {
            ToastUtils.show("请输入反馈内容");
            return false;
        }
        if (TextUtils.isEmpty(contact.get())) {
            ToastUtils.show("请输入联系方式");
            return false;
        }
        return true;
    }
}
