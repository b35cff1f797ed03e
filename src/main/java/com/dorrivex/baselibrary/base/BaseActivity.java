/*
 * Base screen that wraps each subclass layout in a shared shell with a title bar, a loading view
 * and an error view, and connects a ViewModel and data binding to it. A subclass calls
 * setContentView with its binding layout; that builds the shell, binds the layout, configures the
 * title bar, creates the ViewModel from the class's generic type and then calls initView and
 * initData. showLoading, showContent, showNetError, showErrorView and showEmptyView switch which
 * of content, loading and error views is visible, and they need setContentView to have run first.
 * Locale, full-screen, progress dialogs and remaining errors go to a lazily created
 * ActivityDelegate, and RxJava disposables and posted runnables are released in onDestroy.
 */
package com.dorrivex.baselibrary.base;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonParseException;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.bar.style.TitleBarLightStyle;
import com.dorrivex.baselibrary.R;
import com.dorrivex.baselibrary.annotation.NoDoubleClick;
import com.dorrivex.baselibrary.databinding.BaseActivityBinding;
import com.dorrivex.baselibrary.network.ApiException;
import com.dorrivex.baselibrary.tracker.ActivityTracker;
import com.dorrivex.baselibrary.utils.ActivityRegistry;
import com.dorrivex.baselibrary.utils.GenericTypeUtils;
import com.dorrivex.baselibrary.utils.SafeClickListener;
import com.dorrivex.baselibrary.utils.StringUtils;
import com.hjq.toast.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity<VM extends AndroidViewModel, VB extends ViewDataBinding> extends RxAppCompatActivity implements IBaseDisplay {
      /**
       * Holds the simple name of the concrete subclass, because getClass runs on the runtime
       * object.
       */
      public final String tag = getClass().getSimpleName();

      /**
       * Null until setContentView runs initViewModel, and it stays null when GenericTypeUtils
       * finds no ViewModel class.
       */
      protected VM viewModel;
      /**
       * Assigned in setContentView; every show method reads binding.getRoot(), so none of them may
       * be called before that.
       */
      protected VB binding;

      public TitleBar titleBar;
      public static final String EXTRA_TYPE = "type";
      public static final String EXTRA_TITLE = "title";
      public static final String EXTRA_DATA = "data";
      public static final String EXTRA_LOGIN_EVENT = "login_event";

      public final static int REQUEST_CODE = 0x1234;
      public final static int RESULT_CODE = 0x5678;
      /**
       * One main-thread Handler is shared by all instances; each activity posts with its own
       * handlerToken, so onDestroy removes only that activity's runnables.
       * removeCallbacksAndMessages matches the token by identity, which works because the same
       * boxed hashCode object kept in the field is used both to post and to remove.
       */
      private static final Handler mainHandler = new Handler(Looper.getMainLooper());

      /**
       * Handler令牌(用于一次性移除所有消息
       */
      public final Object handlerToken = hashCode();

      private void parseBundle(Bundle bundle) {
      }

      /**
       * activity代理
       */
      protected ActivityDelegate delegate;

      /**
       * Called after showLoading when the user taps retry on the error view; the default does
       * nothing.
       */
      protected void onReload() {
      }

      /**
       * Created on first use because attachBaseContext needs it before onCreate runs; every later
       * call returns the same instance.
       */
      @NonNull
      public ActivityDelegate getActivityDelegate() {
            if (delegate == null) {
                  delegate = new ActivityDelegate(this);
            }
            return delegate;
      }

      protected void onRefreshData() {
      }

      @Override
      protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            parseBundle(savedInstanceState);
            ActivityRegistry.getInstance().register(this);
      }

      /**
       * Binding of the shell layout, whose views include titleBar, the content container and the
       * loading and error stubs.
       */
      private BaseActivityBinding rootBinding;

      /**
       * layoutResId must be a data-binding layout, because binding.getRoot() is used right away.
       * The window content is set before the ViewStubs are looked up with findViewById, and
       * initViewModel runs before initView and initData so both can use viewModel.
       */
      @Override
      public void setContentView(@LayoutRes int layoutResId) {
            rootBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.baselibrary_activity_base, null, false);
            binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResId, null, false);
            // MATCH_PARENT params are set here because the layout was inflated without a parent,
            // which leaves its root's layout params unset.
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.getRoot().setLayoutParams(contentParams);
            RelativeLayout container = rootBinding.getRoot().findViewById(R.id.container);
            container.addView(binding.getRoot());
            getWindow().setContentView(rootBinding.getRoot());
            initImmersionBar();
            // The loading stub is inflated at once and then hidden, unlike the error stub, which
            // is inflated only when an error or empty state is first shown.
            loadingView = ((ViewStub) findViewById(R.id.vs_loading)).inflate();
            loadingImage = loadingView.findViewById(R.id.img_progress);
            loadingView.setVisibility(View.GONE);
            // Until Glide delivers the GIF the image has no drawable, so startLoadingAnimation and
            // stopLoadingAnimation do nothing during that time.
            Glide.with(this).asGif().load(R.drawable.gif_loading).into(loadingImage);
            TitleBar.initStyle(new TitleBarLightStyle(this));
            initTitleBar();
            initViewModel();
            initView();
            initData();
      }

      protected void hideTitleBar(){
            // titleBar is assigned in initTitleBar, so this works only after setContentView.
            titleBar.setVisibility(View.GONE);
      }

      protected void initImmersionBar() {
            // Colors the status bar with main_color, and fitsSystemWindows keeps the shell below
            // it.
            ImmersionBar.with(this).fitsSystemWindows(true).
                  keyboardEnable(true).statusBarColor(R.color.main_color)
                  .init();
      }

      private void initTitleBar() {
            titleBar = rootBinding.getRoot().findViewById(R.id.titleBar);
            titleBar.setLineVisible(false);
            titleBar.setLeftIcon(R.mipmap.ic_title_back_white);
            titleBar.setBackgroundColor(ContextCompat.getColor(getSelf(), R.color.main_color));
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                  @NoDoubleClick
                  @Override
                  public void onLeftClick(View leftView) {
                        // The left back icon closes the screen; clicks on the title and on the
                        // right side are ignored.
                        finish();
                  }

                  @Override
                  public void onTitleClick(View titleView) {
                  }

                  @Override
                  public void onRightClick(View rightView) {
                  }
            });
      }

      /**
       * 设置标题栏
       *
       * @param title 标题
       */
      public void showTitle(CharSequence title) {
            // When StringUtils.isEmpty reports the title's text empty, the bar keeps its current
            // title, color and size.
            if (StringUtils.isEmpty(String.valueOf(title))) {
                  return;
            }
            titleBar.setTitle(title);
            titleBar.setTitleColor(ContextCompat.getColor(getSelf(), R.color.white));
            // The title is 18sp.
            titleBar.setTitleSize(TypedValue.COMPLEX_UNIT_SP, 18);
      }

      public void showRightTitle(CharSequence title, int colorRes, int size) {
            // Skipped in the same way as showTitle when the text is empty.
            if (StringUtils.isEmpty(String.valueOf(title))) {
                  return;
            }
            titleBar.setRightTitle(title);
            // colorRes is a color resource id, not a color value; size below is in sp.
            titleBar.setRightColor(ContextCompat.getColor(getSelf(), colorRes));
            titleBar.setRightSize(TypedValue.COMPLEX_UNIT_SP, size);
      }

      private void initViewModel() {
            // GenericTypeUtils reads the ViewModel class from this subclass's generic arguments;
            // ViewModelProviders returns the same ViewModel for this activity when it is
            // re-created after a configuration change.
            Class viewModelClass = GenericTypeUtils.getGenericClass(this);
            if (viewModelClass != null)
                  viewModel = (VM) ViewModelProviders.of(this).get(viewModelClass);
      }

      @Override
      protected void attachBaseContext(Context newBase) {
            // The framework calls this before onCreate, and the context the delegate returns
            // becomes this activity's base context.
            super.attachBaseContext(getActivityDelegate().attachBaseContext(newBase));
      }

      /**
       * 当配置发生改变时
       * 比如切换系统语言
       */
      @Override
      public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // The delegate sees the new configuration only after super has applied it.
            getActivityDelegate().onConfigurationChanged(newConfig);
      }

      /**
       * 设置是否允许
       */
      public void setDelegateEnabled(boolean enabled) {
            getActivityDelegate().setEnabled(enabled);
      }

      /**
       * 是否允许自动处理
       */
      public boolean isDelegateEnabled() {
            // Reads the delegate's enabled field directly, creating the delegate first if it does
            // not exist yet.
            return getActivityDelegate().enabled;
      }

      /**
       * 设置当前的语言环境
       * {@link android.content.res.Configuration#locale}
       */
      public void setLocale(Locale locale) {
            getActivityDelegate().setLocale(locale, true);
      }

      public boolean isSameLocale(Locale locale, Locale targetLocale) {
            return getActivityDelegate().isSameLocale(locale, targetLocale);
      }

      @Override
      public void setFullScreen(boolean fullScreen) {
            getActivityDelegate().setFullScreen(fullScreen);
      }

      public void resetDelegate() {
            getActivityDelegate().reset();
      }

      /**
       * 打开应用权限设置界面
       */
      public void openAppSettings() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI opens the system details page for this app, where the user can
            // change its permissions.
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
      }

      /**
       * 初始化视图
       */
      protected abstract void initView();

      protected abstract void initData();


      @Override
      public Context getContext() {
            // getContext, getSelf and getBaseActivity all return this activity.
            return this;
      }

      public BaseActivity getSelf() {
            return this;
      }

      @Override
      public BaseActivity getBaseActivity() {
            return this;
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void showProgressDialog() {
            getActivityDelegate().showProgressDialog();
      }

      @Override
      public void showProgressDialog(CharSequence message) {
            getActivityDelegate().showProgressDialog(message);
      }

      @Override
      public void hideProgressDialog() {
            getActivityDelegate().hideProgressDialog();
      }

      /**
       * The checks run in this order: connection refused, unresolved host, socket timeout and JSON
       * parse errors each show their own toast, and only the parse error also prints its stack
       * trace. For example an UnknownHostException shows baselibrary_request_serve_failed. An
       * ApiException goes to onApiException, and any other error, including null, goes to the
       * delegate.
       */
      @Override
      public void showError(Throwable error) {
            if (error instanceof ConnectException) {
                  ToastUtils.show(getString(R.string.baselibrary_connect_failed));
            } else if (error instanceof UnknownHostException) {
                  ToastUtils.show(getString(R.string.baselibrary_request_serve_failed));
            } else if (error instanceof SocketTimeoutException) {
                  ToastUtils.show(getString(R.string.baselibrary_socket_timeout));
            } else if (error instanceof JsonParseException) {
                  ToastUtils.show(getString(R.string.baselibrary_parse_failed));
                  error.printStackTrace();
            } else if (error instanceof ApiException) {
                  onApiException((ApiException) error);
            } else {
                  getActivityDelegate().showError(error);
            }
      }

      private View loadingView;
      /**
       * One error view serves the network-error, error and empty states; it stays null until one
       * of them first inflates vs_error_refresh.
       */
      private View errorView;
      private ImageView loadingImage;

      private void startLoadingAnimation() {
            // Expects loadingImage to have been set by setContentView and its drawable, if any, to
            // be a GifDrawable; a null drawable before Glide finishes makes this a no-op.
            GifDrawable drawable = (GifDrawable) loadingImage.getDrawable();
            if (drawable != null && !drawable.isRunning()) {
                  drawable.start();
            }
      }

      private void stopLoadingAnimation() {
            GifDrawable drawable = (GifDrawable) loadingImage.getDrawable();
            if (drawable != null && drawable.isRunning())
                  drawable.stop();
      }

      /**
       * Hides the content and any error view so only the loading view shows.
       */
      @Override
      public void showLoading() {
            startLoadingAnimation();
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                  loadingView.setVisibility(View.VISIBLE);
            }
            if (binding.getRoot().getVisibility() != View.GONE) {
                  binding.getRoot().setVisibility(View.GONE);
            }
            if (errorView != null) {
                  errorView.setVisibility(View.GONE);
            }
      }

      @Override
      public void showContent() {
            // Leaves the content as the only visible view of the three.
            stopLoadingAnimation();
            if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                  loadingView.setVisibility(View.GONE);
            }
            if (errorView != null) {
                  errorView.setVisibility(View.GONE);
            }
            if (binding.getRoot().getVisibility() != View.VISIBLE) {
                  binding.getRoot().setVisibility(View.VISIBLE);
            }

      }

      @Override
      public void showNetError() {
            stopLoadingAnimation();
            if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                  loadingView.setVisibility(View.GONE);
            }
            // A ViewStub inflates once, so errorView is reused; the icon, text, button and
            // listener are set on every call, as showEmptyView may have changed them.
            if (errorView == null) {
                  errorView = ((ViewStub) findViewById(R.id.vs_error_refresh)).inflate();
            } else {
                  errorView.setVisibility(View.VISIBLE);
            }
            TextView tips = errorView.findViewById(R.id.tv_error_tips);
            ImageView errorImg = errorView.findViewById(R.id.img_err);
            AppCompatButton btnRetry = errorView.findViewById(R.id.btn_retry);
            errorImg.setImageResource(R.mipmap.ic_net_error);
            tips.setText("暂无网络");
            btnRetry.setVisibility(View.VISIBLE);
            // Retry first shows the loading view and then calls onReload, so onReload runs with
            // the content hidden.
            btnRetry.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        showLoading();
                        onReload();
                  }
            });
            if (binding.getRoot().getVisibility() != View.GONE) {
                  binding.getRoot().setVisibility(View.GONE);
            }
      }

      @Override
      public void showErrorView() {
            stopLoadingAnimation();
            if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                  loadingView.setVisibility(View.GONE);
            }
            if (errorView == null) {
                  errorView = ((ViewStub) findViewById(R.id.vs_error_refresh)).inflate();
                  // This whole-view listener is attached only when showErrorView is the method
                  // that inflates errorView. If showNetError or showEmptyView inflated it first,
                  // the view gets no such listener, and its icon and text stay as those methods
                  // left them.
                  errorView.setOnClickListener(new SafeClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                              showLoading();
                              onReload();
                        }
                  });
            } else {
                  errorView.setVisibility(View.VISIBLE);
            }
            if (binding.getRoot().getVisibility() != View.GONE) {
                  binding.getRoot().setVisibility(View.GONE);
            }
      }

      @Override
      public void showEmptyView(int resIcon, String text) {
            stopLoadingAnimation();
            if (loadingView != null && loadingView.getVisibility() != View.GONE) {
                  loadingView.setVisibility(View.GONE);
            }
            if (errorView == null) {
                  errorView = ((ViewStub) findViewById(R.id.vs_error_refresh)).inflate();
            } else {
                  errorView.setVisibility(View.VISIBLE);
            }
            // Like showNetError, unlike showErrorView, this resets icon and text on every call; it
            // hides the retry button.
            TextView tips = errorView.findViewById(R.id.tv_error_tips);
            ImageView errorImg = errorView.findViewById(R.id.img_err);
            AppCompatButton btnRetry = errorView.findViewById(R.id.btn_retry);
            btnRetry.setVisibility(View.GONE);
            errorImg.setImageResource(resIcon);
            tips.setText(text);
            if (binding.getRoot().getVisibility() != View.GONE) {
                  binding.getRoot().setVisibility(View.GONE);
            }
      }

      //服务器请求异常时走ApiException处理
      @Override
      public void onApiException(ApiException error) {

            // Every ApiException routed through showError ends here, and the delegate decides how
            // it is shown.
            getActivityDelegate().onApiException(error);

      }

      /**
       * 每次都重置为默认配置，忽略系统字体缩放等设置
       */
      @Override
      public Resources getResources() {
            // updateConfiguration runs on every call with a default Configuration, whose font
            // scale is 1.0; for example, with a system font scale of 1.3, text set to 18sp still
            // gets its unscaled size.
            Resources resources = super.getResources();
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            return resources;
      }

      /**
       * Created on the first addDisposable call, and stays null if nothing was ever added.
       */
      private CompositeDisposable disposables;

      public void addDisposable(Disposable disposable) {
            if (disposables == null) disposables = new CompositeDisposable();
            disposables.add(disposable);
      }

      @Override
      public void onDestroy() {
            // Runnables posted with this instance's token through postDelayed or postAtTime are
            // removed before teardown, so they cannot run after the activity is destroyed.
            mainHandler.removeCallbacksAndMessages(handlerToken);
            if (disposables != null && !disposables.isDisposed()) {
                  // clear disposes every held disposable but leaves the composite usable, unlike
                  // dispose in disposeRequests.
                  disposables.clear();
            }
            super.onDestroy();
      }

      /**
       * 取消所有请求
       */
      public void disposeRequests() {
            // dispose marks the composite disposed for good. Because the field is not recreated, a
            // disposable passed to addDisposable afterwards is disposed at once, and onDestroy
            // then skips its clear.
            if (disposables != null && !disposables.isDisposed()) {
                  disposables.dispose();
            }
      }

      public final boolean postDelayed(Runnable runnable, long delayMillis) {
            // A negative delay is clamped to 0; for example -500 posts the runnable for the
            // current uptime, so it runs as soon as the main thread reaches it.
            if (delayMillis < 0) {
                  delayMillis = 0;
            }
            // The time is based on SystemClock.uptimeMillis, which stops during deep sleep; this
            // is the clock postAtTime expects.
            return postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis);
      }

      public final boolean postAtTime(Runnable runnable, long uptimeMillis) {
            // Posts to the main thread tagged with handlerToken; the result is false when the
            // message could not be queued.
            return mainHandler.postAtTime(runnable, handlerToken, uptimeMillis);
      }

      public void launchActivity(Context context, Class<?> cls) {
            // The intent is built with the given context but started from this activity.
            startActivity(new Intent(context, cls));
      }

      @Override
      protected void onResume() {
            // The tracker is updated before super in both onResume and onPause.
            ActivityTracker.onResume(this);
            super.onResume();
      }

      @Override
      protected void onPause() {
            ActivityTracker.onPause(this);
            super.onPause();
      }

}
