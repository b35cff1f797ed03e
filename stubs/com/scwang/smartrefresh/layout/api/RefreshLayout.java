/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): the refresh layout as its
   listeners, header and footer see it. They call none of its members. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
