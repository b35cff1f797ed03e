/*
 * Loads news banners, the paged news list and one article's detail for the screens that show them.
 * All three methods follow the same path: put the request fields in a map, encode it with
 * ParamsEncoder, call the shared ApiClient, compose the stream with a ListSubscriber bound to the
 * display, and set the bean on a LiveData created for that call. The ViewModel keeps no state
 * between calls.
 */
package tech.galrera.yikao.news.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorrivex.baselibrary.base.IBaseDisplay;
import com.dorrivex.baselibrary.utils.LogUtils;
import com.dorrivex.baselibrary.network.RxCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.ListSubscriber;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.news.model.NewsBannerBean;
import tech.galrera.yikao.news.model.NewsDetailBean;
import tech.galrera.yikao.news.model.NewsListBean;

public class NewsViewModel extends AndroidViewModel {
    public NewsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * pageNum and pageSize are sent as given, and the banner list reaches observers as delivered,
     * null included, since onSuccess accepts null.
     */
    public MutableLiveData<List<NewsBannerBean>> getBanners(IBaseDisplay baseDisplay, int pageNum, int pageSize) {
        final MutableLiveData<List<NewsBannerBean>> liveData = new MutableLiveData<>();
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        ApiClient.getApi().getBanners(ParamsEncoder.encode(params)).compose(new ListSubscriber(baseDisplay)).subscribe(new RxCallback<List<NewsBannerBean>>() {
            @Override
            public void onSuccess(@Nullable List<NewsBannerBean> beans) {
                postBanners(beans);
            }

            public void postBanners(@Nullable List<NewsBannerBean> banners) {
                liveData.setValue(banners);
            }
        });
        return liveData;
    }
    /**
     * showLoading is the only flag forwarded to ListSubscriber; the other two methods use its
     * one-argument constructor.
     */
    public MutableLiveData<NewsListBean> getNewsList(IBaseDisplay baseDisplay, int pageNum, int pageSize,boolean showLoading) {
        final MutableLiveData<NewsListBean> liveData = new MutableLiveData<>();
        final Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        ApiClient.getApi().getNewsList(ParamsEncoder.encode(params)).compose(new ListSubscriber(baseDisplay,showLoading)).subscribe(new RxCallback<NewsListBean>() {
            @Override
            public void onSuccess(@Nullable NewsListBean datas) {
                postNewsList(datas);
            }

            public void postNewsList(@Nullable NewsListBean bean) {
                // The bean is logged before it is set, so the log shows exactly what observers
                // receive.
                LogUtils.log("NewsListBean","NewsListBean="+bean);
                liveData.setValue(bean);
            }
        });
        return liveData;
    }
    public MutableLiveData<NewsDetailBean> getNewsDetail(IBaseDisplay baseDisplay, long id) {
        final MutableLiveData<NewsDetailBean> liveData = new MutableLiveData<>();
        final Map<String, Object> params = new HashMap<>();
        // The id is boxed as a Long under the key id; because each call gets a fresh LiveData, an
        // observer of an earlier detail never sees this one.
        params.put("id", id);
        ApiClient.getApi().getNewsDetail(ParamsEncoder.encode(params)).compose(new ListSubscriber(baseDisplay)).subscribe(new RxCallback<NewsDetailBean>() {
            @Override
            public void onSuccess(@Nullable NewsDetailBean bean) {
                postNewsDetail(bean);
            }

            public void postNewsDetail(@Nullable NewsDetailBean bean) {
                // As in the other methods, setValue needs the main thread, and only onSuccess
                // fills the LiveData, so a request that never succeeds leaves it without a value.
                liveData.setValue(bean);
            }
        });
        return liveData;
    }
}
