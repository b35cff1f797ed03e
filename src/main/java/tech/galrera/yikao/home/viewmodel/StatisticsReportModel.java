/*
 * Loads four statistics views for one exam: report, summary, detail and rank. Each one comes from
 * its own ApiClient endpoint but is decoded into the same StatisticsReportBean type. Every method
 * builds a one-field examId form, encodes it with ParamsEncoder and composes the call with
 * BooleanObserver on the caller's display. It then casts the raw Object response in onSuccess and
 * writes it to a LiveData created for that call. The methods share no state, so they can run in
 * any order or in parallel, each filling only its own LiveData.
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
import java.util.Map;

import tech.galrera.yikao.common.network.ApiClient;
import tech.galrera.yikao.common.network.BooleanObserver;
import tech.galrera.yikao.common.utils.ParamsEncoder;
import tech.galrera.yikao.home.model.StatisticsReportBean;

public class StatisticsReportModel extends AndroidViewModel {
    public StatisticsReportModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Calls loadStatisticsReport. A successful reply is cast to StatisticsReportBean and
     * published, null included; otherwise the LiveData receives no value from this class.
     */
    public MutableLiveData<StatisticsReportBean> loadStatisticsReport(IBaseDisplay display,long examId) {
        MutableLiveData<StatisticsReportBean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadStatisticsReport(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        postResult((StatisticsReportBean) response);
                    }

                    public void postResult(@Nullable StatisticsReportBean result) {
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }

    /**
     * Same form and flow as loadStatisticsReport, sent to loadStatisticsSummary. The result shares
     * the StatisticsReportBean type, so observers read only the fields this endpoint fills.
     */
    public MutableLiveData<StatisticsReportBean> loadStatisticsSummary(IBaseDisplay display,long examId) {
        MutableLiveData<StatisticsReportBean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadStatisticsSummary(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        postResult((StatisticsReportBean) response);
                    }

                    public void postResult(@Nullable StatisticsReportBean result) {
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }

    /**
     * Calls loadStatisticsDetail with the examId form. Only onSuccess writes the returned
     * LiveData, so observers wait until the reply arrives.
     */
    public MutableLiveData<StatisticsReportBean> loadStatisticsDetail(IBaseDisplay display,long examId) {
        MutableLiveData<StatisticsReportBean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadStatisticsDetail(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        postResult((StatisticsReportBean) response);
                    }

                    public void postResult(@Nullable StatisticsReportBean result) {
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }

    /**
     * Calls loadStatisticsRank. Like its three siblings, it always uses the one-argument
     * BooleanObserver constructor, so callers cannot pass a showDialog choice.
     */
    public MutableLiveData<StatisticsReportBean> loadStatisticsRank(IBaseDisplay display,long examId) {
        MutableLiveData<StatisticsReportBean> liveData = new MutableLiveData<>();

        Map<String, Object> formMap = new HashMap<>();
        formMap.put("examId", examId);

        //1.调用接口
        ApiClient.getApi().loadStatisticsRank(ParamsEncoder.encode(formMap))
                .compose(new BooleanObserver(display))
                //3.获取结果
                .subscribe(new RxCallback() {
                    @Override
                    public void onSuccess(@Nullable Object response) {
                        postResult((StatisticsReportBean) response);
                    }

                    public void postResult(@Nullable StatisticsReportBean result) {
                        liveData.setValue(result);
                    }
                });

        return liveData;
    }

}
