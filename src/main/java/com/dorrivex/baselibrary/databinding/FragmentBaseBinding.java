package com.dorrivex.baselibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of fragment_base: the fragment's root, holding its content, loading and error views.
 */
public class FragmentBaseBinding extends ViewDataBinding {
      public FragmentBaseBinding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
      }
}
