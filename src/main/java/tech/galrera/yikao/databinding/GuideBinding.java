/*
 * Wraps the guide layout, exposing its XBanner and enter Button found once by id; the binding
 * observes nothing and defines no variables.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import com.stx.xhb.xbanner.XBanner;

import tech.galrera.yikao.R;

/**
 * Binding of activity_guidel.
 */
public class GuideBinding extends ViewDataBinding {
    public final XBanner banner;
    public final Button enterButton;

    public GuideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        banner = root.findViewById(R.id.banner);
        enterButton = root.findViewById(R.id.enter_button);
    }
}
