/*
 * Displays one news article as a web page. newIntent packs the article id and title as extras, and
 * initView configures the WebView, attaches both client classes and loads the news_detail_url
 * string with the id appended. DetailWebViewClient toggles the loading state and progress bar
 * around each page, drops non-http(s) navigations and reloads other links in the same view.
 * TitleProgressChromeClient copies the page title into the title bar and drives the progress bar.
 * Pause, resume and destroy are forwarded to WebViewUtils, and Back walks the WebView history
 * before leaving.
 */
package tech.galrera.yikao.news.cotroller;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.utils.WebViewUtils;

import tech.galrera.yikao.R;
import tech.galrera.yikao.databinding.ActivityWebBinding;
import tech.galrera.yikao.news.viewmodel.NewsViewModel;

public final class NewsDetailWebActivity extends BaseActivity<NewsViewModel,ActivityWebBinding> {

    private static final String EXTRA_NEWS_ID = "news_id";
    private static final String EXTRA_NEWS_TITLE = "news_title";

    /**
     * 跳转intent
     */
    public static Intent newIntent(Context context,long newsId,String title) {
        Intent intent = new Intent(context, NewsDetailWebActivity.class);
        intent.putExtra(EXTRA_NEWS_ID, newsId);
        intent.putExtra(EXTRA_NEWS_TITLE,title);
        return intent;
    }


    WebView webView; // 页面

    private WebView hiddenWebView;


    /**
     * Both are set in initView from the intent extra and the string resource.
     */
    private long newsId = 0 ;
    private String url = "";

    private class DetailWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoading();
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            showContent();
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error aborts that load instead of proceeding.
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload on newer API levels delegates to the string version, so
            // both paths apply one scheme rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Uri uri = Uri.parse(url);
            //非网络资源不加载
            String scheme = uri.getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            // A URL without a scheme gives null, which matches neither test, so it is consumed and
            // not loaded; a link such as tel:123 is dropped the same way.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return true;
            }
            /* 防止js 内部网页跳转页面,不在当前webView加载 ***/
            webView.loadUrl(url);

            // Returning true stops the WebView from also loading the URL itself, because loadUrl
            // above has already started it.
            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 忽略加载不到资源的 图片增加 用户体验
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures reach the older overload, which does nothing, so failed
            // images and other subresources are ignored as well.
            if (request.isForMainFrame())
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());

        }
    }


    private class TitleProgressChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String titleStr) {
            // A null title leaves the title bar unchanged.
            if (titleStr != null) {
                showTitle(titleStr);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and maps directly onto the progress bar.
            binding.progressBar.setProgress(newProgress);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        // webView is assigned here, so initWebView must run before the clients are attached and
        // before the lifecycle methods use it.
        webView = binding.webView;
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings sett = webView.getSettings();
        sett.setAllowFileAccess(true);
        sett.setGeolocationEnabled(true);
        sett.setSavePassword(true);
        sett.setJavaScriptEnabled(true);
        sett.setJavaScriptCanOpenWindowsAutomatically(true);
        sett.setLoadsImagesAutomatically(true);
        sett.setDomStorageEnabled(true);
        /* 缓存*/
        sett.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content settings exist only from Lollipop on, so older releases skip this
            // call.
            sett.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }


    @Override
    protected void initView() {
        initWebView();

        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new TitleProgressChromeClient());

        // Placeholder text, replaced by onReceivedTitle once the page reports its own title.
        showTitle("示例资讯");

        //获取intent 传值
        // A missing id defaults to 0, and the page is still requested with id=0.
        newsId = getIntent().getLongExtra(EXTRA_NEWS_ID, 0);

        // The id is appended as decimal text, so id 42 gives the resource string followed by 42.
        url = getString(R.string.news_detail_url)+newsId;
        binding.webView.loadUrl(url);

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onDestroy() {
        // The WebView is torn down before the base class finishes destroying the activity.
        WebViewUtils.onDestroy(webView);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        WebViewUtils.onPause(webView);
        super.onPause();
    }


    @Override
    protected void onResume() {
        WebViewUtils.onResume(webView);
        super.onResume();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages opened inside the WebView and closes the activity only
        // when no history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
