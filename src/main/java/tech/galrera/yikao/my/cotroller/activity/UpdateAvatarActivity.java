/*
 * An avatar screen that shows the current user's avatar and asks the view model for an update when
 * the change button is pressed. A non-null returned user reloads the image, stores its URL under
 * "imgurl" in shared preferences and shows a success prompt. Both the title bar's left button and
 * the system back key set RESULT_OK before finishing, so the caller gets OK whether or not the
 * avatar changed.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.image.ImageLoader;
import com.dorrivex.baselibrary.utils.SPUtil;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivityUpdateAvatarBinding;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.viewmodel.NickNameViewModel;

public class UpdateAvatarActivity extends BaseActivity<NickNameViewModel, ActivityUpdateAvatarBinding> {
    public static Intent createIntent(Context context) {
        // An explicit intent with no extras, since the screen reads the current avatar from
        // UserManager.
        return new Intent(context, UpdateAvatarActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_avatar);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void initView() {
        showTitle("头像");
        // The avatar shown at start comes from the stored user's imgurl, not from any intent
        // extra.
        ImageLoader.with(getSelf()).
                load(UserManager.getUser().imgurl).into(binding.ivAvatar);

    }

    @Override
    protected void initData() {
        //高度自定义标题栏监听事件【实现标题栏左右两侧按钮点击】
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                //返回前一个页面的状态码
                setResult(RESULT_OK);
                //关闭当前界面
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        binding.btnChangeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改头像
                changeAvatar();
            }
        });

    }

    private void changeAvatar() {
        // The update is requested through the view model's resetNickName call, and each observed
        // LoginBean goes to onAvatarUpdated.
        viewModel.resetNickName(this).observe(this, (result) -> {
            onAvatarUpdated(result);
        });
    }

    private void onAvatarUpdated(LoginBean result) {
        // A null result leaves both the shown image and the stored URL unchanged.
        if (result == null) {
            return;
        }
        //重新加载头像

        ImageLoader.with(getSelf()).load(result.imgurl).into(binding.ivAvatar);
        //更新本地保存的头像信息
        SPUtil.putString(getSelf(), "imgurl", result.imgurl);

        // The prompt is shown but the screen stays open, and leaving it still goes through the
        // back handlers that set RESULT_OK.
        new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH).setMessage("修改成功").show();

    }

    @Override
    public void onBackPressed() {
        //返回前一个页面的状态码
        setResult(RESULT_OK);
        //关闭当前界面
        finish();
    }
}
