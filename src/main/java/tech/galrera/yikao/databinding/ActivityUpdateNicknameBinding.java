/*
 * Wraps the nickname-update layout, resolving its EditText by id once; the stored model is neither
 * pushed to nor read from the field.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;

import tech.galrera.yikao.R;
import tech.galrera.yikao.my.viewmodel.NickNameViewModel;

/**
 * Binding of activity_update_nickname, with its variable viewModel (no view reads it).
 */
public class ActivityUpdateNicknameBinding extends ViewDataBinding {
    public final EditText etNickName;
    private NickNameViewModel viewModel;

    public ActivityUpdateNicknameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etNickName = root.findViewById(R.id.et_nick_name);
    }

    /**
     * Only stores the reference; no views are refreshed by this call.
     */
    public void setViewModel(NickNameViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
