/*
 * A nickname edit screen that gets the current nickname as an intent extra and prefills the field
 * with it. The title bar's right "submit" view is enabled only while the field holds non-blank
 * text, and pressing it sends a changed name through the view model. A non-null result stores the
 * returned username in shared preferences, shows a success prompt and finishes with RESULT_OK
 * after one second. The left title button finishes without setting a result.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.utils.SPUtil;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivityUpdateNicknameBinding;
import tech.galrera.yikao.login.validator.FormValidator;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.my.viewmodel.NickNameViewModel;

public class UpdateNickNameActivity extends BaseActivity<NickNameViewModel, ActivityUpdateNicknameBinding> {
    /**
     * The extra key is written by createIntent and read in initView.
     */
    private static final String NICK_NAME_KEY = "nickName";

    public static Intent createIntent(Context context, String nickName) {
        Intent intent = new Intent(context, UpdateNickNameActivity.class);
        intent.putExtra(NICK_NAME_KEY, nickName);
        return intent;
    }

    /**
     * Kept for comparison on submit, and null when the intent carried no nickname extra.
     */
    private String originalNickName = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        binding.setViewModel(viewModel);

    }

    @Override
    protected void initView() {
        showTitle("修改昵称");
        showRightTitle("提交", R.color.white, 14);
        //得到原有的昵称
        originalNickName = getIntent().getStringExtra(NICK_NAME_KEY);
        binding.etNickName.setText(originalNickName);
        //监听表单输入内容
        FormValidator.with(getSelf()).addInput(binding.etNickName).setButton(titleBar.getRightView()).setChecker(
                new FormValidator.InputChecker() {
                    @Override
                    public boolean isValid(FormValidator formValidator) {
                        // The text is trimmed before its length is checked, so a field holding
                        // only spaces disables the submit view.
                        return binding.etNickName.getText().toString().trim().length() > 0;
                    }
                }
        ).start();
    }

    @Override
    protected void initData() {
        //高度自定义标题栏监听事件【实现标题栏左右两侧按钮点击】
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                //关闭当前界面
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                //获取用户输入的昵称信息
                String newNickName = binding.etNickName.getText().toString();
                // The comparison uses the untrimmed text, so only an exactly unchanged name is
                // skipped. For example, original "Tom" and input "Tom " differ and are submitted.
                // When originalNickName is null, equals is false, so any enabled input is sent.
                if (newNickName.equals(originalNickName)) {
                    return;
                }
                //提交新的昵称
                updateNickName(newNickName);
            }
        });
    }

    private void updateNickName(String newNickName) {
        // The view model's result is observed with this activity as owner, and each LoginBean goes
        // to onNickNameUpdated.
        viewModel.updateNickName(this, newNickName).observe(this, (result) -> {
            onNickNameUpdated(result);
        });

    }


    /**
     * 处理修改昵称的结果，更新本地保存的用户名后关闭页面
     */
    private void onNickNameUpdated(LoginBean result) {
        // A null result leaves the stored name unchanged and the screen open, so the user can
        // submit again.
        if (result == null) {
            return;
        }
        //更新本地保存的昵称信息
        SPUtil.putString(getSelf(), "username", result.username);
        //显示修改成功对话框
        new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH).setMessage("设置成功").show();
        // The 1000 ms delay lets the prompt show before the result is set and the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //返回前一个页面的状态码
                setResult(RESULT_OK);
                //关闭当前界面
                finish();
            }
        }, 1000);
    }
}
