/*
 * The binding type for baselibrary_activity_base; it has no view fields, so BaseActivity finds
 * views by id.
 */
package com.dorrivex.baselibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of baselibrary_activity_base (BaseActivity reaches its views by id).
 */
public abstract class BaseActivityBinding extends ViewDataBinding {
      /**
       * The local field count is passed through unchanged.
       */
      protected BaseActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
            super(bindingComponent, root, localFieldCount);
      }
}
