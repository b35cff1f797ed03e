/*
 * Resolves this library's data-binding layouts to their binding classes. A layout resource id is
 * mapped to a small local code, the root view's tag is checked against the expected layout tag,
 * and the matching binding is constructed. Unknown layout ids yield null, and collectDependencies
 * names the base adapters mapper as a further mapper.
 */
package com.dorrivex.baselibrary;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrivex.baselibrary.databinding.FragmentBaseBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int ACTIVITY_BASE_LAYOUT_ID = 1;

  private static final int FRAGMENT_BASE_LAYOUT_ID = 2;

  /**
   * Keys are R.layout ids and values are the local codes 1 and 2; SparseIntArray.get returns 0 for
   * a missing key, which the > 0 checks treat as a layout this mapper does not know.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

  static {
    LAYOUT_IDS.put(com.dorrivex.baselibrary.R.layout.baselibrary_activity_base, ACTIVITY_BASE_LAYOUT_ID);
    LAYOUT_IDS.put(com.dorrivex.baselibrary.R.layout.fragment_base, FRAGMENT_BASE_LAYOUT_ID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ACTIVITY_BASE_LAYOUT_ID: {
          // The tag must match exactly, including the _0 suffix; for example a tag of
          // layout/fragment_base_0 passed with the activity layout id throws
          // IllegalArgumentException instead of returning null.
          if ("layout/baselibrary_activity_base_0".equals(tag)) {
            return new com.dorrivex.baselibrary.databinding.BaseActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for baselibrary_activity_base is invalid. Received: " + tag);
        }
        case  FRAGMENT_BASE_LAYOUT_ID: {
          if ("layout/fragment_base_0".equals(tag)) {
            return new FragmentBaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // With several root views only the first view's tag is checked; for any layout id this
    // overload either throws on a missing tag or returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag check: layout/fragment_base_0 gives R.layout.fragment_base,
    // and a null or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as _all; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is returned as the single dependency of this mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);
    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);
    static {
      sKeys.put("layout/baselibrary_activity_base_0", com.dorrivex.baselibrary.R.layout.baselibrary_activity_base);
      sKeys.put("layout/fragment_base_0", com.dorrivex.baselibrary.R.layout.fragment_base);
    }
  }
}
