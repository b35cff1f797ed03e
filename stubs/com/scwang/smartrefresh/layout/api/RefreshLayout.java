/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): the refresh layout as its
   listeners, header and footer see it. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a running refresh and hides the header. */
    RefreshLayout finishRefresh();

    /** Ends a running load and hides the footer. */
    RefreshLayout finishLoadMore();

    /** Ends a running load and stops further loads until the next refresh starts. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
