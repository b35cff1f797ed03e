/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x IExpandable: an item that BaseQuickAdapter's
 * expand/collapse can open (insert its sub items after it) and close (remove them again).
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the item: 0 for a top-level group. */
    int getLevel();
}
