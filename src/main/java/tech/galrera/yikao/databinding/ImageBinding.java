/*
 * Wraps the image viewer layout: a ViewPager, the project's PageIndicator and a loading ImageView,
 * each found once by id at construction, with nothing observed.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.img.PageIndicator;

/**
 * Binding of activity_image.
 */
public class ImageBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    public final PageIndicator indicator;
    public final ImageView ivLoading;

    public ImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        viewPager = root.findViewById(R.id.view_pager);
        // The view at R.id.indicator must be a PageIndicator; another type fails here with a
        // ClassCastException.
        indicator = root.findViewById(R.id.indicator);
        ivLoading = root.findViewById(R.id.iv_loading);
    }
}
