/*
 * Binds the splash layout without exposing any view or variable, so only the root view held by the
 * base class is reachable.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of activity_splash.
 */
public class SplashBinding extends ViewDataBinding {
    public SplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
