/*
 * Login screen: the button is enabled only while phone and password are filled, and a click sends
 * them to LoginViewModel.login. On a returned user it saves the user and their exam, tells
 * subscribers the exam changed, opens Main when launched with type 1, and finishes.
 */
package tech.galrera.yikao.login.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrivex.baselibrary.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.databinding.ActivityLoginHomeBinding;
import tech.galrera.yikao.event.SubjectUpdateEvent;
import tech.galrera.yikao.login.model.LoginBean;
import tech.galrera.yikao.login.validator.FormValidator;
import tech.galrera.yikao.login.viewmodel.LoginViewModel;

/**
 * 登录: the phone is the user name. Type 1 comes after a forced logout, with no screen left
 * beneath, so a login then opens Main.
 */
public class LoginHomeActivity extends BaseActivity<LoginViewModel, ActivityLoginHomeBinding> {
    /**
     * Read in onLoggedIn with 0 as default, so an intent without it never opens Main.
     */
    public static final String EXTRA_TYPE = "type";

    public static Intent newIntent(Context context, int type) {
        return new Intent(context, LoginHomeActivity.class).putExtra(EXTRA_TYPE, type);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_home);
    }

    @Override
    protected void initView() {
        showTitle(getString(R.string.login_title));
        FormValidator.with(getSelf()).addInput(binding.etPhone).addInput(binding.etPassword)
                .setButton(binding.btnLogin).setChecker(validator ->
                        binding.etPhone.getText().toString().trim().length() > 0
                                && binding.etPassword.getText().length() > 0)
                .start();
    }

    @Override
    protected void initData() {
        binding.btnLogin.setOnClickListener(v -> viewModel.login(this,
                binding.etPhone.getText().toString().trim(), binding.etPassword.getText().toString())
                .observe(this, this::onLoggedIn));
    }

    private void onLoggedIn(LoginBean user) {
        if (user == null) return;
        // Saved before the event is posted, because HomeFragment's handler reads the exam id from
        // UserManager as soon as it runs.
        UserManager.saveUser(user);
        UserManager.saveExamId(user.examid);
        UserManager.saveExamName(user.examname);
        EventBus.getDefault().post(new SubjectUpdateEvent());
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 1) {
            startActivity(MainActivity.getStartIntent(getSelf()));
        }
        // The caller sees RESULT_OK only after a returned user; a null user keeps the screen open
        // and sets no result.
        setResult(RESULT_OK);
        finish();
    }
}
