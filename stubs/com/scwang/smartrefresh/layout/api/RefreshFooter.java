/* Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh.layout): a view shown below the
   content while it is pulled up and while more rows load. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Tells the footer whether the list has reached its end; returns true when it shows that. */
    boolean setNoMoreData(boolean noMoreData);
}
