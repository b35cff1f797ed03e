/*
 * Screen for exchanging a gift code. The confirm button is enabled only while the code field holds
 * text that is not blank, and the right title opens the exchange record list. Clicks that come too
 * fast are ignored. A logged-in user's code goes to the view model, and otherwise the login screen
 * opens. A true result broadcasts SubjectUpdateEvent and opens the success page, and the keyboard
 * is hidden whenever the screen finishes.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.helper.FastClickHelper;
import com.dorrivex.baselibrary.utils.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.databinding.ActivityGiftExchangeBinding;
import tech.galrera.yikao.event.SubjectUpdateEvent;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;
import tech.galrera.yikao.login.validator.FormValidator;
import tech.galrera.yikao.my.viewmodel.GiftExchangeViewModel;

public class ExchangeActivity extends BaseActivity<GiftExchangeViewModel, ActivityGiftExchangeBinding> implements View.OnClickListener {

    public static Intent newIntent(Context context) {
        return new Intent(context, ExchangeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_exchange);
        binding.setViewModel(viewModel);
    }

    @Override
    protected void initView() {
        showTitle("兑换中心");
        showRightTitle("兑换记录", R.color.white, 14);
        //兑换礼品码输入框监听
        FormValidator.with(getSelf())
                .addInput(binding.etExchangeCode)
                .setButton(binding.btnConfirmExchange)
                .setChecker(new FormValidator.InputChecker() {
                    @Override
                    public boolean isValid(FormValidator validator) {
                        // Because of the trim, a code made only of spaces keeps the button
                        // disabled.
                        return binding.etExchangeCode.getText().toString().trim().length() > 0;
                    }
                })
                .start();
    }

    @Override
    protected void initData() {
        binding.btnConfirmExchange.setOnClickListener(this);
        // Setting this listener replaces the title bar's handling, so the left button has to call
        // finish itself to close the screen.
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                //兑换记录页面
                launchActivity(getSelf(), ExchangeRecordActivity.class);
            }
        });
    }

    /**
     * Sends the exchange request and waits for its result.
     */
    private void exchangeGift() {
        viewModel.exchangeGift(this).observe(this, result -> onExchangeResult(result));
    }

    /**
     * Only a true result posts SubjectUpdateEvent through EventBus, before the success page
     * opens. Other results do nothing here.
     */
    private void onExchangeResult(Boolean result) {
        if (result) {
            EventBus.getDefault().post(new SubjectUpdateEvent());
            launchActivity(getSelf(), ExchangeSuccessActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A repeated tap inside the helper's window returns here, so a quick double tap sends only
        // one request.
        if (FastClickHelper.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm_exchange:
                // Without a login nothing is sent; after logging in and coming back, the user has
                // to tap confirm again.
                if (UserManager.isLogin()) { //校验是否登陆
                    exchangeGift();
                } else {
                    startActivity(LoginHomeActivity.newIntent(getSelf(), 0));
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on every close, including a close from the title bar's left button.
        KeyboardUtils.hideSoftInput(binding.etExchangeCode);
        super.finish();
    }
}
