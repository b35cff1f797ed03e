/*
 * Opens the URL from the intent in a WebView inside the app under the passed title, with a
 * progress bar shown while a page loads. All loading starts in initView, so initData has nothing
 * to do.
 */
package tech.galrera.yikao.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.NoViewModel;
import com.dorrivex.baselibrary.utils.WebViewUtils;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivityWebBinding;

/**
 * 网页：打开一个链接，标题栏显示传入的标题
 */
public class AdWebActivity extends BaseActivity<NoViewModel, ActivityWebBinding> {

    /**
     * Intent key for the page address; the title travels under the base class's EXTRA_TITLE.
     */
    private static final String EXTRA_URL = "url";

    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, AdWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        showTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Links open in this page, not in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // The bar is hidden only at 100, so each new page load that reports less than 100
                // shows it again.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        // The WebView is handed to WebViewUtils for teardown before the base class's own onDestroy
        // runs.
        WebViewUtils.onDestroy(binding.webView);
        super.onDestroy();
    }
}
