/*
 * Page shown after a successful gift exchange. Its confirm button closes the other activities
 * except MainActivity through ActivityRegistry, starts MainActivity again, and then finishes this
 * page.
 */
package tech.galrera.yikao.my.cotroller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.utils.ActivityRegistry;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;
import tech.galrera.yikao.databinding.ActivityGiftExchangeSuccessBinding;
import tech.galrera.yikao.my.viewmodel.NickNameViewModel;

public class ExchangeSuccessActivity extends BaseActivity<NickNameViewModel, ActivityGiftExchangeSuccessBinding> {

    public static Intent newIntent(Context context) {
        return new Intent(context, ExchangeSuccessActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_exchange_success);
    }

    @Override
    protected void initView() {
        showTitle("兑换成功");
    }

    @Override
    protected void initData() {
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before MainActivity is started and before finish, so the screens of the
                // exchange flow are cleared first and back from the main screen does not lead to
                // them.
                ActivityRegistry.getInstance().finishAllExcept(MainActivity.class);
                startActivity(MainActivity.getStartIntent(getSelf()));
                finish();
            }
        });
    }
}
