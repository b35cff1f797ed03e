/*
 * Wraps the "my" fragment layout: the avatar image, the user-name text and seven SuperTextView
 * rows, each found once by id in the constructor.
 */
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
    public final SuperTextView stvGiftExchange;
    public final SuperTextView stvSuggestions;
    public final SuperTextView stvSatisfactionSurvey;
    public final SuperTextView stvBindNetSchool;
    /**
     * The rows are separate fields rather than a collection, so adding a row means adding both a
     * field and its lookup.
     */
    public final SuperTextView stvSystemSetting;

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root) {
        // None of the lookups depends on another; a field is null only when the inflated root has
        // no view with its id.
        super(bindingComponent, root, 0);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvUserName = root.findViewById(R.id.tv_user_name);
        stvPersonalInfo = root.findViewById(R.id.stv_personal_info);
        stvCollectedComments = root.findViewById(R.id.stv_collected_comments);
        stvGiftExchange = root.findViewById(R.id.stv_gift_exchange);
        stvSuggestions = root.findViewById(R.id.stv_suggestions);
        stvSatisfactionSurvey = root.findViewById(R.id.stv_satisfaction_survey);
        stvBindNetSchool = root.findViewById(R.id.stv_bind_net_school);
        stvSystemSetting = root.findViewById(R.id.stv_system_setting);
    }
}
