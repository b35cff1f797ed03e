/*
 * Wraps the news search layout, resolving the search EditText, a cancel TextView and the results
 * RecyclerView by id once; text changes are not watched here, so callers attach their own
 * listeners.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import tech.galrera.yikao.R;

/**
 * Binding of news_search.
 */
public class NewsSearchBinding extends ViewDataBinding {
    public final EditText etSearch;
    public final TextView tvHomeSearchCancel;
    public final RecyclerView recyclerView;

    public NewsSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etSearch = root.findViewById(R.id.et_search);
        tvHomeSearchCancel = root.findViewById(R.id.tv_home_search_cancel);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
