/*
 * Main screen that hosts three fragments (home, news, my) behind a RadioGroup of bottom tabs. Each
 * checked tab plays a grow animation, resets the status bar and asks FragmentSwitcher to show the
 * matching list index. shownTabId remembers the tab whose fragment is on screen, so the
 * login-gated third tab can snap back to it. The activity also listens on EventBus for BaseEvent
 * to log out and return to login, and it needs two back presses to leave.
 */
package tech.galrera.yikao.common.main.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.NoViewModel;
import com.dorrivex.baselibrary.utils.DoubleClickUtils;
import com.dorrivex.baselibrary.utils.ActivityRegistry;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tech.galrera.yikao.R;
import tech.galrera.yikao.common.dialog.DialogUtils;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.databinding.MainBinding;
import tech.galrera.yikao.event.BaseEvent;
import tech.galrera.yikao.home.controller.fragment.HomeFragment;
import tech.galrera.yikao.home.utils.FragmentSwitcher;
import tech.galrera.yikao.login.controller.activity.LoginHomeActivity;
import tech.galrera.yikao.my.cotroller.fragment.MyFragment;
import tech.galrera.yikao.news.cotroller.NewsFragment;

/**
 * 主页
 */
public class MainActivity extends BaseActivity<NoViewModel, MainBinding> {

    /**
     * List order (Home, News, My) is the index passed to selectTab; the list is filled once in
     * initView.
     */
    private ArrayList<Fragment> fragments = null;

    /**
     * The tab of the fragment on screen.
     */
    private int shownTabId = R.id.home_tab1;

    private RadioGroup.OnCheckedChangeListener tabCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, final int checkedId) {
            switch (checkedId) {
                case R.id.home_tab1: {
                    Animation animation = AnimationUtils.loadAnimation(getSelf(), R.anim.normal_to_large);
                    binding.homeTab1.startAnimation(animation);
                    ImmersionBar.with(getSelf()).keyboardEnable(true).statusBarDarkFont(false).statusBarColor(R.color.main_color).init();
                    selectTab(0);
                    // Set only after the switch, so it names a tab whose fragment was actually
                    // shown.
                    shownTabId = checkedId;
                }
                break;
                case R.id.home_tab2: {
                    Animation animation = AnimationUtils.loadAnimation(getSelf(), R.anim.normal_to_large);
                    binding.homeTab2.startAnimation(animation);
                    ImmersionBar.with(getSelf()).keyboardEnable(true).statusBarDarkFont(false).statusBarColor(R.color.main_color).init();
                    selectTab(1);
                    shownTabId = checkedId;
                }
                break;
                case R.id.home_tab3: {
                    //判断用户是否已登录
                    if (UserManager.isLogin()) {
                        Animation animation = AnimationUtils.loadAnimation(getSelf(), R.anim.normal_to_large);
                        binding.homeTab3.startAnimation(animation);
                        ImmersionBar.with(getSelf()).keyboardEnable(true).statusBarDarkFont(false).statusBarColor(R.color.main_color).init();
                        selectTab(2);
                        shownTabId = checkedId;
                    } else {
                        // Without login the fragment is not switched: the tab of the shown
                        // fragment is checked again and the login dialog appears.
                        group.check(shownTabId);
                        // group.check above re-enters this listener for shownTabId, so that tab's
                        // branch runs again before the dialog opens; e.g. from tab 2 it replays
                        // tab 2's animation and selectTab(1).
                        DialogUtils.showLoginDialog(getSelf());
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // selectTab(0) runs first. setChecked then fires the listener only when tab 1 was not
        // already checked, which repeats selectTab(0) and syncs shownTabId.
        selectTab(0);
        binding.homeTab1.setChecked(true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initView() {
        // Registered here so onLogoutEvent receives BaseEvent posts.
        EventBus.getDefault().register(this);
        hideTitleBar();

        // The list must exist before the listener is set and before selectTab(0), because
        // selectTab hands it to FragmentSwitcher.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new NewsFragment());
        fragments.add(new MyFragment());

        binding.radioGroup.setOnCheckedChangeListener(tabCheckedListener);
        // Called directly, so the listener and its animation do not run for the first page.
        selectTab(0);
    }

    @Override
    protected void initData() {
    }

    /**
     * POSTING runs this on the posting thread. Any non-null BaseEvent logs
     * the user out, finishes all registered activities and opens login.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLogoutEvent(BaseEvent event) {
        if (event != null) {
            UserManager.clearUser();
            ActivityRegistry.getInstance().finishAll();
            // A finishing activity can still start another one, so login opens after finishAll.
            startActivity(LoginHomeActivity.newIntent(this, 1));
        }
    }

    private void selectTab(int position) {
        // FragmentSwitcher is looked up on every switch with the same container and list, and it
        // is released in onDestroy.
        FragmentSwitcher.getInstance(MainActivity.this, R.id.fl_content, true, fragments).switchTo(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentSwitcher.release();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (DoubleClickUtils.isDoubleClick()) {
            // Second press inside the DoubleClickUtils window: the task goes to the background
            // first, which works only when this activity is the task root. 300 ms later, guest
            // data is cleared for a logged-out user and every registered activity finishes.
            moveTaskToBack(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!UserManager.isLogin()) {
                        UserManager.clearGuestData();
                        UserManager.clearGuestCache();
                    }

                    ActivityRegistry.getInstance().finishAll();
                }
            }, 300);
        } else {
            ToastUtils.show(R.string.home_exit_hint);
        }
    }

    /**
     * Because super is not called, nothing is written to outState, so no fragment or view state is
     * saved for recreation.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

}
