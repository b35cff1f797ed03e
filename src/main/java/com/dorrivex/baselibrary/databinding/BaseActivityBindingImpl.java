/*
 * The concrete binding for the base activity layout, with no observed fields.
 */
package com.dorrivex.baselibrary.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class BaseActivityBindingImpl extends BaseActivityBinding {
      public BaseActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
      }
}
