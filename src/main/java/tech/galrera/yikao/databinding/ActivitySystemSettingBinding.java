/*
 * Wraps the system-setting layout, resolving the clear-data, version and check-update
 * SuperTextView rows and the logout button by id once at construction; it exposes no variables and
 * observes nothing.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;

import com.allen.library.SuperTextView;

import tech.galrera.yikao.R;

/**
 * Binding of activity_system_setting. stvSettingItem is the check-update row, whose id
 * (stv_update_version) the activity's click switch tests.
 */
public class ActivitySystemSettingBinding extends ViewDataBinding {
    public final SuperTextView stvClearData;
    public final SuperTextView stvVersion;
    public final SuperTextView stvSettingItem;
    public final Button btnLogout;

    public ActivitySystemSettingBinding(DataBindingComponent bindingComponent, View root) {
        // Any field is null when the inflated root has no view with its id.
        super(bindingComponent, root, 0);
        stvClearData = root.findViewById(R.id.stv_clear_data);
        stvVersion = root.findViewById(R.id.stv_version);
        stvSettingItem = root.findViewById(R.id.stv_update_version);
        btnLogout = root.findViewById(R.id.btn_logout);
    }
}
