package tech.galrera.yikao.login.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * 登录
 */
public class LoginHomeActivity extends AppCompatActivity {
    public static final String EXTRA_TYPE = "type";

    public static Intent newIntent(Context context, int type) {
        return new Intent(context, LoginHomeActivity.class).putExtra(EXTRA_TYPE, type);
    }
}
