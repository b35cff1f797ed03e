/*
 * Runs a paged news search and returns the outcome as LiveData. searchNews encodes page number,
 * page size and key with ParamsEncoder, calls the shared ApiClient, passes the stream through a
 * BooleanObserver tied to the display, and writes the bean into a LiveData made for that one call.
 */
package tech.galrera.yikao.news.viewmodel;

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
import tech.galrera.yikao.news.model.NewsSearchBean;

public class NewsSearchViewModel extends AndroidViewModel {
    public NewsSearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call sends a new request and returns a new LiveData; nothing is cached here, so callers
     * must observe the instance returned.
     */
    public MutableLiveData<NewsSearchBean> searchNews(IBaseDisplay baseDisplay, int pageNum, int pageSize, String key) {
        final MutableLiveData<NewsSearchBean> liveData = new MutableLiveData<>();
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("key",key);
        ApiClient.getApi().searchNews(ParamsEncoder.encode(params)).compose(new BooleanObserver(baseDisplay)).subscribe(new RxCallback<NewsSearchBean>() {
            @Override
            public void onSuccess(@Nullable NewsSearchBean bean) {
                postSearchResult(bean);
            }

            public void postSearchResult(@Nullable NewsSearchBean value) {
                // This uses setValue, not postValue, so this callback has to run on the main
                // thread; only onSuccess ever sets a value.
                liveData.setValue(value);
            }
        });
        return liveData;
    }
}
