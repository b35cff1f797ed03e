/*
 * Wraps the avatar-update layout: the constructor resolves the avatar image and the change-avatar
 * control by id, and setViewModel only stores the NickNameViewModel passed in.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import tech.galrera.yikao.R;
import tech.galrera.yikao.my.viewmodel.NickNameViewModel;

/**
 * Binding of activity_update_avatar, with its variable viewModel (no view reads it).
 */
public class ActivityUpdateAvatarBinding extends ViewDataBinding {
    public final ImageView ivAvatar;
    /**
     * Typed as a plain View, so the layout may use any widget here; only View methods are
     * available without a cast.
     */
    public final View btnChangeAvatar;
    private NickNameViewModel viewModel;

    public ActivityUpdateAvatarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        btnChangeAvatar = root.findViewById(R.id.btn_change_avatar);
    }

    public void setViewModel(NickNameViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
