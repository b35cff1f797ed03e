/*
 * RecyclerView adapter that binds each item through data binding when its layout supports it.
 * getItemView inflates the item layout with DataBindingUtil and stores the binding in the root
 * view's tag. convert reads that tag back, sets the item as the variableId variable, calls the
 * onBindItem hook and then runs the pending bindings. Layouts without data binding fall back to
 * plain inflation, and the hook then receives a null binding.
 */
package com.dorrivex.baselibrary.base;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivex.baselibrary.R;

import java.util.List;

public class BaseBindAdapter<T> extends BaseQuickAdapter<T, BaseRVHolder> {
      /**
       * BR id of the layout variable that receives each item.
       */
      protected int variableId;

      public BaseBindAdapter(@LayoutRes int layoutResId, int variableId) {
            super(layoutResId);
            this.variableId = variableId;
      }

      public BaseBindAdapter(@LayoutRes int layoutResId, int variableId, @Nullable List<T> data) {
            super(layoutResId, data);
            this.variableId = variableId;
      }

      @Override
      protected void convert(BaseRVHolder helper, T item) {
            bindItem(helper, item);
      }

      protected void bindItem(BaseRVHolder helper, T item) {
            // The tag is set only by getItemView for data binding layouts; a plain item view has
            // none, and onBindItem gets a null binding.
            ViewDataBinding dataBinding = (ViewDataBinding) helper.itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
            if (dataBinding != null) {
                  dataBinding.setVariable(variableId, item);
            }
            // The position leaves out header views: layout position 3 with 1 header gives item
            // index 2.
            onBindItem(helper, dataBinding, item, helper.getLayoutPosition() - getHeaderLayoutCount());
            if (dataBinding != null) {
                  // Executed immediately so the bound values are in the views before the row is
                  // measured and drawn, not on the next frame.
                  dataBinding.executePendingBindings();
            }
      }

      public void onBindItem(BaseRVHolder helper, ViewDataBinding binding, T item, int position) {

      }

      @Override
      protected View getItemView(int layoutResId, ViewGroup parent) {
            ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
            // DataBindingUtil.inflate returns null for a layout that is not a data-binding layout,
            // and the base adapter then inflates it normally.
            if (binding == null) {
                  return super.getItemView(layoutResId, parent);
            }
            View view = binding.getRoot();
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
            return view;
      }

}
