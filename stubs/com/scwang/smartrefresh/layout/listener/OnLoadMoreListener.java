/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): told when a pull up, or
   scrolling the list to its end, asks for more rows. */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
