/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x MultiItemEntity: an item of a
 * BaseMultiItemQuickAdapter, whose view type (and so its layout) is getItemType().
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
