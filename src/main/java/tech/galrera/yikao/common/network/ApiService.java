package tech.galrera.yikao.common.network;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import tech.galrera.yikao.news.model.NewsBannerBean;
import tech.galrera.yikao.news.model.NewsDetailBean;
import tech.galrera.yikao.news.model.NewsListBean;
import tech.galrera.yikao.news.model.NewsSearchBean;

/**
 * The backend's endpoints; each takes the form fields ParamsEncoder.encode gives.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("news/banners")
    Observable<List<NewsBannerBean>> getBanners(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/list")
    Observable<NewsListBean> getNewsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/search")
    Observable<NewsSearchBean> searchNews(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/detail")
    Observable<NewsDetailBean> getNewsDetail(@FieldMap Map<String, String> params);
}
