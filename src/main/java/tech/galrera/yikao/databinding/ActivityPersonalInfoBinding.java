/*
 * Wraps the personal-info layout: the constructor looks up the avatar row, the avatar image and
 * four SuperTextView rows by id once, so the screen reads plain fields instead of searching the
 * view tree again.
 */
package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.allen.library.SuperTextView;

import tech.galrera.yikao.R;

/**
 * Binding of activity_personal_info.
 */
public class ActivityPersonalInfoBinding extends ViewDataBinding {
    public final View layoutAvatar;
    public final ImageView ivAvatar;
    public final SuperTextView stvNickname;
    public final SuperTextView stvExams;
    public final SuperTextView stvAddress;
    public final SuperTextView stvUpdatePassword;

    public ActivityPersonalInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Zero tells the base class there are no observed fields; a field stays null if the
        // inflated root lacks its id.
        super(bindingComponent, root, 0);
        layoutAvatar = root.findViewById(R.id.layout_avatar);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        stvNickname = root.findViewById(R.id.stv_nickname);
        stvExams = root.findViewById(R.id.stv_exams);
        stvAddress = root.findViewById(R.id.stv_address);
        stvUpdatePassword = root.findViewById(R.id.stv_update_password);
    }
}
