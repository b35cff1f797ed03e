/*
 * Finds the phone, password and commit views, and keeps the password text flowing into the view
 * model. The binding registers itself as the password field's TextWatcher, and setViewModel first
 * pushes the model's password into the field. The phone field is not tied to the model.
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
import tech.galrera.yikao.login.viewmodel.BindNetSchoolViewModel;

/**
 * Binding of activity_binding_net_school, with its variable viewModel: the password input is
 * two-way bound to its password.
 */
public class ActivityBindNetSchoolBinding extends ViewDataBinding implements TextWatcher {
    public final EditText etPhone;
    public final EditText etPassword;
    public final Button btnBindNetSchoolCommit;
    private BindNetSchoolViewModel viewModel;

    public ActivityBindNetSchoolBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etPhone = root.findViewById(R.id.et_phone);
        etPassword = root.findViewById(R.id.et_password);
        btnBindNetSchoolCommit = root.findViewById(R.id.btn_bind_net_school_commit);
        etPassword.addTextChangedListener(this);
    }

    public void setViewModel(BindNetSchoolViewModel viewModel) {
        // setText runs before the field is assigned, so the watcher's echo of it reaches the
        // previously set model (none on the first call) instead of writing back into this one.
        etPassword.setText(viewModel.password.get());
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
            viewModel.password.set(s.toString());
        }
    }
}
