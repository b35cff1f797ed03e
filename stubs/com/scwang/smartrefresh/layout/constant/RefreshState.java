/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): the states a refresh layout
   passes through, reported to its header and footer through onStateChanged. */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
