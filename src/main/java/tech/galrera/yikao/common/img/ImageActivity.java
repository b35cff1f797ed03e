/*
 * Full-screen image viewer that is launched with one or more URLs and a start index, pages through
 * them in a ViewPager, and lays a spinner or error icon over the current page. The handler is
 * given to ImagePagerAdapter. Messages reaching it with a page index mark that page as loaded or
 * failed, and only messages for currentPosition change the overlay. onPageSelected reads
 * loadStates to choose between spinner and hidden overlay on each swipe.
 */
package tech.galrera.yikao.common.img;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.NoViewModel;

import java.util.ArrayList;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ImageBinding;

public final class ImageActivity extends BaseActivity<NoViewModel, ImageBinding> implements ViewPager.OnPageChangeListener {

    public static final int MSG_LOADED = 1000;
    public static final int MSG_LOAD_ERROR = 2000;
    public static final String KEY_CURRENT_POSITION = "currect_position";
    // 图片URL key
    private static final String KEY_PICTURE_URLS = "picture_urls_key";
    private ObjectAnimator loadingAnimator;
    private int currentPosition = 0;
    private ArrayList<String> pictureUrls; // 图片Urls
    /**
     * Sized to the URL list in initView. A page stays -1 after a load error, so returning to it
     * shows the spinner again.
     */
    private int[] loadStates = null; // 记录图片加载状态, 值为当前position: 已加载, -1未加载
    /**
     * Built on the main-thread looper when the activity is created. Returning false lets Handler's
     * own handleMessage run after the callback, which does nothing for a plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADED: { // 图片加载完成
                    int position = msg.getData().getInt(KEY_CURRENT_POSITION);
                    // The page is marked even when it is off screen, so a later swipe to it finds
                    // it loaded and hides the overlay at once.
                    markLoaded(position);
                    if (position == currentPosition) {
                        hideLoadingView();
                    }
                }
                break;

                case MSG_LOAD_ERROR: { // 图片加载失败
                    // Failures are not recorded in loadStates. An error for an off-screen page is
                    // dropped, and that page shows the spinner when it is reached.
                    if (msg.getData().getInt(KEY_CURRENT_POSITION) == currentPosition) {
                        hideLoadingView();
                        showLoadError();
                    }
                }
                break;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 启动: 查看单张图片
     */
    public static void startWithUrl(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>(1);
        urls.add(url);
        startWithUrls(context, urls);
    }

    /**
     * 启动: 查看多张图片
     */
    public static void startWithUrls(Context context, ArrayList<String> urls) {
        startWithUrlsAt(context, urls, 0);
    }

    /**
     * 启动: 查看多张图片
     */
    public static void startWithUrlsAt(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(KEY_PICTURE_URLS, urls);
        intent.putExtra(KEY_CURRENT_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
    }

    protected void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .transparentNavigationBar()
                .init();
    }

    @Override
    protected void initView() {
        hideTitleBar();

        initStatusBar();

        binding.indicator.setViewPager(binding.viewPager);

        pictureUrls = getIntent().getStringArrayListExtra(KEY_PICTURE_URLS);
        currentPosition = getIntent().getIntExtra(KEY_CURRENT_POSITION, 0);
        // A null list gives an empty array, and the else branch below then finishes the activity.
        loadStates = new int[pictureUrls == null ? 0 : pictureUrls.size()];
        resetLoadStates();

        // Right after the reset every entry is -1, so the spinner shows for any in-range start
        // index; e.g. with 3 URLs at position 1, 3 > 1 and -1 != 1.
        if (loadStates.length > currentPosition && loadStates[currentPosition] != currentPosition) { // 第一张图片未加载时上面的进度条
            showLoadingSpinner();
        }

        if (pictureUrls != null && pictureUrls.size() > 0) {
            ImagePagerAdapter adapter = new ImagePagerAdapter(this, pictureUrls, handler);
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.setCurrentItem(currentPosition);
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {
        binding.viewPager.addOnPageChangeListener(this);
    }

    private void showLoadingSpinner() {
        binding.ivLoading.setVisibility(View.VISIBLE);
        binding.ivLoading.setImageResource(R.mipmap.loading);

        // The animator is created once and reused, and each start turns the icon from 0 to 360
        // degrees every 2000 ms without end. setImageResource above puts the spinner icon back
        // after showLoadError swapped it.
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0, 360);
            loadingAnimator.setDuration(2000);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setAutoCancel(true);
        }
        loadingAnimator.start();
    }

    private void hideLoadingView() {
        cancelLoadingAnimation();
        binding.ivLoading.setVisibility(View.GONE);
    }

    private void showLoadError() {
        binding.ivLoading.setVisibility(View.VISIBLE);
        cancelLoadingAnimation();
        binding.ivLoading.setImageResource(R.mipmap.load_error);
    }

    private void cancelLoadingAnimation() {
        if (loadingAnimator != null) loadingAnimator.cancel();
        // Stops both the property animator and any view Animation on the icon, whichever is
        // running.
        if (binding.ivLoading.getAnimation() != null) binding.ivLoading.getAnimation().cancel();
    }

    /**
     * 记录position的图片加载完成：记录值为position
     */
    private void markLoaded(int position) {
        // Storing the index rather than a flag means page 0 reads 0 when loaded, and -1 stays
        // distinct from every valid index.
        loadStates[position] = position;
    }

    /**
     * 重置所有图片的加载状态为未加载
     */
    private void resetLoadStates() {
        for (int i = 0; i < loadStates.length; i++) loadStates[i] = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition changes before the overlay check, so handler messages arriving
        // afterwards are compared with the new page.
        currentPosition = position;
        if (loadStates[position] != position)
            showLoadingSpinner();
        else
            hideLoadingView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
