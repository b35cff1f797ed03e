/*
 * Binds the fragment root layout, looking up its container and two view stubs by id once, in the
 * constructor.
 */
package com.dorrivex.baselibrary.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.dorrivex.baselibrary.R;

/**
 * Binding of fragment_base: the fragment's root, holding its content, loading and error views.
 */
public class FragmentBaseBinding extends ViewDataBinding {
      public final RelativeLayout container;
      public final ViewStub vsLoading;
      public final ViewStub vsErrorRefresh;

      /**
       * The three fields are set only here; the stubs are replaced in the hierarchy once
       * BaseFragment inflates them.
       */
      public FragmentBaseBinding(DataBindingComponent bindingComponent, View root) {
            super(bindingComponent, root, 0);
            container = root.findViewById(R.id.container);
            vsLoading = root.findViewById(R.id.vs_loading);
            vsErrorRefresh = root.findViewById(R.id.vs_error_refresh);
      }
}
