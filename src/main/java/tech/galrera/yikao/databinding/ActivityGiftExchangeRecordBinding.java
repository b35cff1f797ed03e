/*
 * Exposes the one RecyclerView of the record screen. The screen must give it a layout manager and
 * adapter, since the binding sets neither.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tech.galrera.yikao.R;

/**
 * Binding of activity_gift_exchange_record.
 */
public class ActivityGiftExchangeRecordBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public ActivityGiftExchangeRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
