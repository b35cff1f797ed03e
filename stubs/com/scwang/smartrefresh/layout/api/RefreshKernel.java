/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): the handle a refresh layout
   gives its header and footer in onInitialized. No caller uses any of its members. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
