/*
 * Backs gift-code exchange: exchangeGift sends the code held in giftCode to the server, and
 * loadGiftRecords fetches the exchange history. Each method returns a new MutableLiveData that
 * gets a value only when its request succeeds, so observers must attach to the instance returned
 * by each call.
 */
package tech.galrera.yikao.my.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.utils.StringUtils;
import com.dorrivex.baselibrary.network.RxCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.ListSubscriber;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.my.model.GiftExchangeRecordBean;

public class GiftExchangeViewModel extends AndroidViewModel {

    /**
     * Read with get() when a request is built, so whatever value it holds at that moment is what
     * gets sent.
     */
    public final ObservableField<String> giftCode = new ObservableField<>();

    public GiftExchangeViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> exchangeGift(IBaseDisplay view) {
        Map<String, Object> map = new HashMap<>();
        // An empty or null code leaves the key out, so the request then carries an empty parameter
        // map instead of a blank code.
        if (!StringUtils.isEmpty(giftCode.get())) {
            map.put("giftCode", giftCode.get());
        }
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        ApiClient.getApi().exchangeGift(ParamsEncoder.encode(map))
                .compose(new BooleanObserver(view))
                .subscribe(new RxCallback<Boolean>() {

                    @Override
                    public void onSuccess(@Nullable Boolean aBoolean) {
                        // Posts true whatever Boolean arrives, even null; a failed call posts
                        // nothing, so observers never see false from this method.
                        liveData.setValue(true);
                    }
                });
        return liveData;
    }

    public MutableLiveData<List<GiftExchangeRecordBean>> loadGiftRecords(IBaseDisplay view) {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(giftCode.get())) {
            map.put("giftCode", giftCode.get());
        }
        final MutableLiveData<List<GiftExchangeRecordBean>> liveData = new MutableLiveData<>();
        // The records request is sent without parameters.
        ApiClient.getApi().getGiftExchangeRecords()
                .compose(new ListSubscriber(view))
                .subscribe(new RxCallback<List<GiftExchangeRecordBean>>() {

                    @Override
                    public void onSuccess(@Nullable List<GiftExchangeRecordBean> list) {
                        // The list may be null and is passed on unchanged, so check it before
                        // handing it to GiftExchangeRecordGroupModel, which requires a non-null
                        // list.
                        liveData.setValue(list);
                    }
                });
        return liveData;
    }
}
