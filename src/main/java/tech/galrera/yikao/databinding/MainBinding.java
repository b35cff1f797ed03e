/*
 * Wraps the main layout: a RadioGroup and three RadioButtons for the tabs, each resolved by id
 * once; tab switching is left to whoever listens on radioGroup.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tech.galrera.yikao.R;

/**
 * Binding of activity_main.
 */
public class MainBinding extends ViewDataBinding {
    public final RadioGroup radioGroup;
    public final RadioButton homeTab1;
    public final RadioButton homeTab2;
    public final RadioButton homeTab3;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A null field means the inflated root lacks that id.
        radioGroup = root.findViewById(R.id.radio_group);
        homeTab1 = root.findViewById(R.id.home_tab1);
        homeTab2 = root.findViewById(R.id.home_tab2);
        homeTab3 = root.findViewById(R.id.home_tab3);
    }
}
