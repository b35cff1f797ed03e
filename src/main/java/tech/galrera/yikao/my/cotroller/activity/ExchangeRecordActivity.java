/*
 * Screen listing past gift exchanges. initView sets up a vertical list with an expandable group
 * adapter and then starts loading. A null or empty result shows the empty view. Otherwise the
 * records are turned into groups, handed to the adapter, and expanded by index.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.dorrivex.baselibrary.base.BaseActivity;

import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivityGiftExchangeRecordBinding;
import tech.galrera.yikao.my.adapter.ExchangeRecordAdapter;
import tech.galrera.yikao.my.model.GiftExchangeRecordBean;
import tech.galrera.yikao.my.model.GiftExchangeRecordGroupModel;
import tech.galrera.yikao.my.viewmodel.GiftExchangeViewModel;

public class ExchangeRecordActivity extends BaseActivity<GiftExchangeViewModel, ActivityGiftExchangeRecordBinding> {

    private ExchangeRecordAdapter adapter = null;

    public static Intent newIntent(Context context) {
        return new Intent(context, ExchangeRecordActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_exchange_record);
    }

    @Override
    protected void initView() {
        showTitle("兑换记录");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getSelf()));
        // The adapter starts with no data, and the rows arrive later through setGroupList.
        adapter = new ExchangeRecordAdapter(getSelf(), null);
        binding.recyclerView.setAdapter(adapter);
        // Runs from initView, so loading starts as soon as the page is built.
        loadRecords();
    }

    @Override
    protected void initData() {

    }

    private void loadRecords() {
        viewModel.loadGiftRecords(this).observe(this, recordBeans -> showRecords(recordBeans));
    }

    private void showRecords(List<GiftExchangeRecordBean> recordBeans) {
        // Null and empty results both end in the same empty view with the same message.
        if (recordBeans == null) {
            showEmptyView(R.mipmap.ic_no_collection, "暂无兑换记录");
            return;
        }
        if (recordBeans.size() == 0) {
            showEmptyView(R.mipmap.ic_no_collection, "暂无兑换记录");
            return;
        }
        // The adapter receives the grouped form built by GiftExchangeRecordGroupModel, not the raw
        // list of records.
        adapter.setGroupList(GiftExchangeRecordGroupModel.getExpandableGroupList(recordBeans));
        // Expands each group by its index so that the records show open without a tap.
        for (int i = 0; i < recordBeans.size(); i++) {
            adapter.expandGroup(i);
        }
    }
}
