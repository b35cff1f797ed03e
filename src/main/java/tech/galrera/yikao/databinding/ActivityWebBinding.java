/*
 * Wraps the web layout, handing the screen its WebView and ProgressBar by id once at construction;
 * the binding keeps no variables and observes nothing.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import tech.galrera.yikao.R;

/**
 * Binding of activity_web.
 */
public class ActivityWebBinding extends ViewDataBinding {
    public final WebView webView;
    public final ProgressBar progressBar;

    public ActivityWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
