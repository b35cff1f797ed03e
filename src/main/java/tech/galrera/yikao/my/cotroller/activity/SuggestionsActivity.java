/*
 * A feedback form where the submit button is enabled only while all three text fields hold
 * non-blank text. A click sends the feedback through the view model, or opens the login screen for
 * a result when no user is logged in. A successful submission shows a thank-you prompt and closes
 * the screen two seconds later, and every close goes through finish(), which hides the keyboard
 * first.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrivex.baselibrary.annotation.NoDoubleClick;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.dialog.PromptDialog;
import com.dorrivex.baselibrary.util.AppUtil;
import com.dorrivex.baselibrary.util.PageUtil;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivitySuggestionsBinding;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.login.validator.FormValidator;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;
import tech.galrera.yikao.my.viewmodel.SuggestionsViewModel;

public class SuggestionsActivity extends BaseActivity<SuggestionsViewModel, ActivitySuggestionsBinding> implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void initView() {
        showTitle("意见反馈");
        PageUtil.init(getSelf());
        //三个输入框都有内容时才可提交
        FormValidator.with(getSelf()).addInput(binding.etFirst).addInput(binding.etSecond).addInput(binding.etThird)
                .setButton(binding.btnSubmitSuggestion).setChecker(new FormValidator.InputChecker() {
            @Override
            public boolean isValid(FormValidator formValidator) {

                // Each field is trimmed before its length is checked, so a field holding only
                // spaces, such as "  ", has length 0 and keeps the button disabled.
                return binding.etFirst.getText().toString().trim().length() > 0 &&
                        binding.etSecond.getText().toString().trim().length() > 0 &&
                        binding.etThird.getText().toString().trim().length() > 0;
            }
        }).start();
    }

    @Override
    protected void initData() {
        binding.btnSubmitSuggestion.setOnClickListener(this);
    }

    @NoDoubleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_suggestion://点击提交反馈内容
                // The login check happens on each click, so a user who logs in can submit by
                // tapping again.
                if (UserManager.isLogin()) {
                    submitSuggestion();
                } else {
                    // The login screen is started for a result with request code 0x1234, and 0 is
                    // passed to newIntent as given.
                    startActivityForResult(LoginHomeActivity.newIntent(getSelf(), 0), 0x1234);
                }
                break;
        }
    }


    /**
     * 提交反馈内容
     */
    private void submitSuggestion() {

        // The view model's result is observed with this activity as owner, and each emitted
        // success flag goes to showThanksAndExit.
        viewModel.submitSuggestion(this).observe(this, (success) -> {
            showThanksAndExit(success);

        });

    }

    /**
     * 显示感谢文字同时关闭页面
     *
     * @param success 是否提交成功
     */
    private void showThanksAndExit(Boolean success) {
        // A false flag does nothing, so the form stays open with its text intact.
        if (success) {
            new PromptDialog.Builder(this).setType(PromptDialog.Type.FINISH)
                    .setMessage("感谢您的反馈")
                    .show();

            // The delay of 2 * 1000 ms leaves two seconds to read the prompt before finish()
            // closes the screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2 * 1000);

        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden through the third input field before the activity finishes,
        // whichever path called finish().
        AppUtil.hideKeyboard(binding.etThird);
        super.finish();
    }
}
