/*
 * Exposes the phone and password inputs and the login button, found by id in the root. With no
 * variables or watchers here, the screen reads the text itself.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tech.galrera.yikao.R;

/**
 * Binding of activity_login_home.
 */
public class ActivityLoginHomeBinding extends ViewDataBinding {
    public final EditText etPhone;
    public final EditText etPassword;
    public final Button btnLogin;

    public ActivityLoginHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etPhone = root.findViewById(R.id.et_phone);
        etPassword = root.findViewById(R.id.et_password);
        btnLogin = root.findViewById(R.id.btn_login);
    }
}
