/*
 * Base list screen that adds helpers for attaching a BaseQuickAdapter to a RecyclerView with a
 * layout manager and an optional divider. Each helper sets the layout manager, adds the divider
 * when one is given, sets the adapter and returns the same RecyclerView. setupRecyclerView and
 * setupAdapterList both build a horizontal, non-reversed list through setupHorizontalRecyclerView,
 * while setupLinearRecyclerView builds a vertical one.
 */
package com.dorrivex.baselibrary.base;

import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.baselibrary.R;

public class BaseListActivity<VM extends AndroidViewModel, VB extends ViewDataBinding> extends BaseActivity<VM, VB> {
      public RecyclerView setupLinearRecyclerView(BaseQuickAdapter baseAdapter, RecyclerView recyclerView, RecyclerView.ItemDecoration divider) {
            // Produces a vertical list; recyclerView must not be null, because it is used without
            // a check.
            recyclerView.setLayoutManager(new LinearLayoutManager(BaseListActivity.this));
            // addItemDecoration appends, so calling this twice with a divider draws the divider
            // twice.
            if (divider != null)
                  recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(baseAdapter);
            return recyclerView;
      }

      @Override
      protected void initView() {

      }

      @Override
      protected void initData() {

      }

      /**
       * The screen's list is its RecyclerView with the id recyclerView, as in the app's layouts.
       */
      public RecyclerView setupAdapterList(BaseQuickAdapter baseAdapter, RecyclerView.ItemDecoration divider) {
            // If the layout has no view with the id recyclerView, findViewById returns null and
            // this method returns null.
            return setupRecyclerView(findViewById(R.id.recyclerView), baseAdapter, divider);
      }

      public RecyclerView setupRecyclerView(RecyclerView recyclerView, BaseQuickAdapter baseAdapter, RecyclerView.ItemDecoration divider) {
            return setupHorizontalRecyclerView(recyclerView, baseAdapter, divider, false);
      }

      public RecyclerView setupHorizontalRecyclerView(RecyclerView recyclerView, BaseQuickAdapter baseAdapter, RecyclerView.ItemDecoration divider, boolean reverse) {
            // A null RecyclerView is passed back as the result rather than causing an exception.
            if (recyclerView == null) {
                  return null;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(BaseListActivity.this, RecyclerView.HORIZONTAL, reverse));
            if (divider != null)
                  recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(baseAdapter);
            return recyclerView;
      }

      public RecyclerView setupGridRecyclerView(BaseQuickAdapter baseAdapter, RecyclerView recyclerView, RecyclerView.ItemDecoration divider, int gridNum) {
            // gridNum is the column count; GridLayoutManager rejects a value below 1 with an
            // IllegalArgumentException.
            recyclerView.setLayoutManager(new GridLayoutManager(BaseListActivity.this, gridNum));
            if (divider != null)
                  recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(baseAdapter);
            return recyclerView;
      }

}
