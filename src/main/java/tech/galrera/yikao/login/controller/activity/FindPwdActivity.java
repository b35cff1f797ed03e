/*
 * Password reset screen: the commit button is enabled only while phone and password are filled,
 * and a click sends both to LoginViewModel.resetPassword. A true answer shows a finish prompt and
 * closes the screen a second later; null or false leaves it open.
 */
package tech.galrera.yikao.login.controller.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.dialog.PromptDialog;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivityFindPwdBinding;
import tech.galrera.yikao.login.validator.FormValidator;
import tech.galrera.yikao.login.viewmodel.LoginViewModel;

/**
 * Sets a new password for a phone; the backend takes it only from that phone's own user.
 */
public class FindPwdActivity extends BaseActivity<LoginViewModel, ActivityFindPwdBinding> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
    }

    @Override
    protected void initView() {
        showTitle(getString(R.string.find_pwd_title));
        // The phone is trimmed but the password is not, so a password of only spaces still enables
        // the button while "   " as a phone does not.
        FormValidator.with(getSelf()).addInput(binding.etPhone).addInput(binding.etPassword)
                .setButton(binding.btnCommit).setChecker(validator ->
                        binding.etPhone.getText().toString().trim().length() > 0
                                && binding.etPassword.getText().length() > 0)
                .start();
    }

    @Override
    protected void initData() {
        binding.btnCommit.setOnClickListener(v -> viewModel.resetPassword(this,
                binding.etPhone.getText().toString().trim(), binding.etPassword.getText().toString())
                .observe(this, this::onPasswordReset));
    }

    private void onPasswordReset(Boolean done) {
        if (done == null || !done) return;
        new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH).setMessage(getString(R.string.find_pwd_done)).show();
        // Closing 1000 ms later leaves the prompt time to be seen.
        postDelayed(this::finish, 1000);
    }
}
