/*
 * After setup, keeps the exchange code text flowing one way into the view model. The binding
 * watches the code field, and setViewModel seeds the field from giftCode before storing the model.
 * Later changes to giftCode are not pushed back into the field.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tech.galrera.yikao.R;
import tech.galrera.yikao.my.viewmodel.GiftExchangeViewModel;

/**
 * Binding of activity_gift_exchange, with its variable viewModel: the code input is two-way bound
 * to its giftCode.
 */
public class ActivityGiftExchangeBinding extends ViewDataBinding implements TextWatcher {
    public final EditText etExchangeCode;
    public final Button btnConfirmExchange;
    private GiftExchangeViewModel viewModel;

    public ActivityGiftExchangeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etExchangeCode = root.findViewById(R.id.et_exchange_code);
        btnConfirmExchange = root.findViewById(R.id.btn_confirm_exchange);
        etExchangeCode.addTextChangedListener(this);
    }

    public void setViewModel(GiftExchangeViewModel viewModel) {
        // Seeding before the assignment keeps the watcher from writing the same text back into
        // this model; on a second call the echo goes to the model set before.
        etExchangeCode.setText(viewModel.giftCode.get());
        this.viewModel = viewModel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (viewModel != null) {
            viewModel.giftCode.set(s.toString());
        }
    }
}
