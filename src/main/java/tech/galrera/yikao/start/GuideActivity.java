/*
 * Shows a full-screen, three-page swipeable introduction and moves on to the main screen once the
 * user taps the enter button on the last page. onCreate sets the layout and fullscreen flag, then
 * initBanner fills the banner with GuideItem entries and draws each page's image. It also shows or
 * hides the enter button on each page change. The button clears the first-launch flag that
 * SplashActivity reads, opens MainActivity and finishes this activity.
 */
package tech.galrera.yikao.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.NoViewModel;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.GuideBinding;
import tech.galrera.yikao.common.user.UserManager;
import tech.galrera.yikao.common.main.controller.activity.MainActivity;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity<NoViewModel, GuideBinding> {

    /**
     * Builds an explicit intent with no extras or flags; SplashActivity uses it while UserManager
     * still reports a first launch.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidel);
        // FLAG_FULLSCREEN is passed as both value and mask, so only that bit changes and the
        // status bar stays hidden on the guide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initBanner();
    }

    @Override
    protected void initView() {
        hideTitleBar();
        initStatusBar();
    }

    private void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentBar()
                .statusBarDarkFont(true)
                .init();
    }

    private void initBanner() {
        List<GuideItem> info = new ArrayList<>();
        info.add(new GuideItem(R.mipmap.ic_720_one, "碎片学习", "随时学习"));
        info.add(new GuideItem(R.mipmap.ic_720_two, "历年真题", "权威解读"));
        info.add(new GuideItem(R.mipmap.ic_720_three, "名家学者", "精选资讯"));
        binding.banner.setBannerData(info);
        binding.banner.setBannerData(R.layout.activity_guide_item, info);
        // Each page's inflated activity_guide_item view arrives with its model, which is cast back
        // to GuideItem; only the image is set here, so the two text fields of each item are not
        // drawn by this callback.
        binding.banner.loadImage((banner, model, view, position) -> {
            GuideItem item = (GuideItem) model;
            ImageView ivSplash = view.findViewById(R.id.iv_splash);
            ivSplash.setImageResource(item.getImageRes());
        });
        binding.banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            // The position is compared with getRealCount() - 1: with the three items above, only
            // position 2 shows the button, and positions 0 and 1 set it to GONE so it takes no
            // space.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // 仅在最后一页显示进入按钮
                if (position == binding.banner.getRealCount() - 1) {
                    binding.enterButton.setVisibility(View.VISIBLE);
                } else {
                    binding.enterButton.setVisibility(View.GONE);
                }
            }
        });

        binding.enterButton.setOnClickListener(view -> {
            // Cleared before leaving, so the next start goes from the splash screen straight to
            // MainActivity instead of back here.
            UserManager.setFirstLaunch(false);
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            // Finishing removes the guide from the back stack, so Back from MainActivity does not
            // return to it.
            finish();
        });

    }


    @Override
    protected void initData() {

    }
}
