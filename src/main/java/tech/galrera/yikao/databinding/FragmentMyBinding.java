package tech.galrera.yikao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;

import tech.galrera.yikao.R;

/**
 * Binding of fragment_my.
 */
public class FragmentMyBinding extends ViewDataBinding {
    public final ImageView ivAvatar;
    public final TextView tvUserName;
    public final SuperTextView stvPersonalInfo;
    public final SuperTextView stvCollectedComments;

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvUserName = root.findViewById(R.id.tv_user_name);
        stvPersonalInfo = root.findViewById(R.id.stv_personal_info);
        stvCollectedComments = root.findViewById(R.id.stv_collected_comments);
    }
}
