/*
 * Exposes only the confirm button, found by id in the root. The binding attaches no click handler,
 * so the screen supplies it.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import tech.galrera.yikao.R;

/**
 * Binding of activity_gift_exchange_success.
 */
public class ActivityGiftExchangeSuccessBinding extends ViewDataBinding {
    public final Button btnConfirm;

    public ActivityGiftExchangeSuccessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
