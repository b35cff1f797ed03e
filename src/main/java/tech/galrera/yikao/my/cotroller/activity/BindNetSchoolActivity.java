/*
 * Screen for binding an account with a phone number and a password. A form validator enables the
 * commit button only while the phone field has at least 11 characters and the password field is
 * not empty. A click strips the spaces from the phone, asks the view model to bind, and hides the
 * keyboard. A non-null result is saved as the current user, a success prompt is shown, and the
 * screen closes two seconds later.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.utils.KeyboardUtils;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.databinding.ActivityBindNetSchoolBinding;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.login.validator.FormValidator;
import tech.galrera.yikao.login.viewmodel.BindNetSchoolViewModel;

public class BindNetSchoolActivity extends BaseActivity<BindNetSchoolViewModel, ActivityBindNetSchoolBinding> implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_net_school);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void initView() {
        showTitle("绑定账号");
        //输入框监听
        FormValidator.with(getSelf())
                .addInput(binding.etPhone)
                .addInput(binding.etPassword)
                .setButton(binding.btnBindNetSchoolCommit)
                .setChecker(new FormValidator.InputChecker() {
                    @Override
                    public boolean isValid(FormValidator validator) {
                        // The length check counts raw text, spaces included: "138 0000 000" has 12
                        // characters and passes, though it holds only 10 digits.
                        return binding.etPhone.getText().toString().length() >= 11
                                && binding.etPassword.getText().toString().length() > 0;
                    }
                })
                .start();
    }

    @Override
    protected void initData() {
        binding.btnBindNetSchoolCommit.setOnClickListener(this);
    }

    private void bindAccount(String phone) {
        // Each click registers a new observer on the returned data, and that observer is tied to
        // this activity's lifecycle.
        viewModel.bindNetSchool(this, phone).observe(this, loginBean -> onBindSuccess(loginBean));
    }

    private void onBindSuccess(LoginBean loginBean) {
        // A null result saves nothing and leaves the screen open.
        if (loginBean == null) return;
        UserManager.saveUser(loginBean);
        new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH).setMessage("绑定成功").show();
        // The two-second delay keeps the success prompt on screen before the activity closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void finish() {
        // Every close, the delayed one after binding included, passes through here, so the
        // keyboard is hidden before the screen goes.
        KeyboardUtils.hideSoftInput(binding.etPhone);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_net_school_commit:
                // Trims the ends and then removes every remaining space, so " 138 0000 0000 "
                // becomes "13800000000".
                String phone = binding.etPhone.getText().toString().trim().replace(" ", "");
                bindAccount(phone);
                KeyboardUtils.hideSoftInput(binding.etPhone);
                break;
        }
    }
}
