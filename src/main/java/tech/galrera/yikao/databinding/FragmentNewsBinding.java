/*
 * Wraps the news fragment layout: a search TextView, an XBanner, and a SmartRefreshLayout with its
 * RecyclerView, each resolved once by id when the binding is built; it holds no variables.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import tech.galrera.yikao.R;

/**
 * Binding of fragment_news.
 */
public class FragmentNewsBinding extends ViewDataBinding {
    public final TextView tvNewsSearch;
    public final XBanner banner;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public FragmentNewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A missing id leaves its field null rather than failing here.
        tvNewsSearch = root.findViewById(R.id.tv_news_search);
        banner = root.findViewById(R.id.banner);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
