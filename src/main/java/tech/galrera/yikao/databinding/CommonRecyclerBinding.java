/*
 * Wraps the shared recycler layout with a SmartRefreshLayout and a RecyclerView, each looked up
 * once by id; the same pair of ids is used by the collection and comment bindings.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tech.galrera.yikao.R;

/**
 * Binding of activity_common_recyclerview.
 */
public class CommonRecyclerBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public CommonRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
