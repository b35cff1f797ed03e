/*
 * Builds each fragment's view in two layers: fragment_base is inflated as the root, and the
 * subclass layout goes into its container. The root also holds a loading view, inflated at once,
 * and an error view inflated on first use. Only one of the three is visible at a time, through
 * show. After the view exists, onViewCreated obtains the view model and then calls initView and
 * initData in that order. Dialogs, toasts and full screen are forwarded to the host activity,
 * which must be a BaseActivity.
 */
package com.dorrivex.baselibrary.base;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.baselibrary.R;
import com.dorrivex.baselibrary.databinding.FragmentBaseBinding;
import com.dorrivex.baselibrary.network.ApiException;
import com.dorrivex.baselibrary.utils.GenericTypeUtils;

/**
 * The tab fragments' base, as BaseActivity is the screens': the subclass layout goes into
 * fragment_base's container beside the loading and error views, and the view model comes from
 * the generic type. The progress dialog and the toasts are its activity's.
 */
public abstract class BaseFragment<VM extends AndroidViewModel, VB extends ViewDataBinding> extends Fragment implements IBaseDisplay {
      /**
       * Scoped to this fragment. It stays null when the first type argument cannot be read as a
       * class.
       */
      protected VM viewModel;
      protected VB binding;

      private FragmentBaseBinding rootBinding;
      private View loadingView;
      private View errorView;

      @LayoutRes
      protected abstract int getLayoutId();

      protected abstract void initView();

      protected abstract void initData();

      /**
       * The retry of the net error view, after it has shown the loading view.
       */
      protected void onReload() {
      }

      @Nullable
      @Override
      public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rootBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_base, container, false);
            // The subclass binding is inflated against the container without attaching, and is
            // then added explicitly as its child.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), rootBinding.container, false);
            rootBinding.container.addView(binding.getRoot());
            // A ViewStub inflates only once. The loading view is inflated here and then only
            // toggled; the GIF is tied to this fragment's lifecycle through Glide.with(this).
            loadingView = rootBinding.vsLoading.inflate();
            loadingView.setVisibility(View.GONE);
            Glide.with(this).asGif().load(R.drawable.gif_loading).into((ImageView) loadingView.findViewById(R.id.img_progress));
            return rootBinding.getRoot();
      }

      @Override
      public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // VM is BaseFragment's first type argument, so for a subclass declared as
            // BaseFragment<MyViewModel, MyBinding> this yields MyViewModel.
            Class viewModelClass = GenericTypeUtils.getGenericClass(this);
            if (viewModelClass != null)
                  viewModel = (VM) ViewModelProviders.of(this).get(viewModelClass);
            // This runs after the view model is set, so initView and initData can both use
            // viewModel and binding.
            initView();
            initData();
      }

      @Override
      public BaseActivity getBaseActivity() {
            // The cast fails when the host is not a BaseActivity. getActivity is null once the
            // fragment is detached, so every forwarding method below needs an attached fragment.
            return (BaseActivity) getActivity();
      }

      @Override
      public void onComplete() {
      }

      @Override
      public void showProgressDialog() {
            getBaseActivity().showProgressDialog();
      }

      @Override
      public void showProgressDialog(CharSequence message) {
            getBaseActivity().showProgressDialog(message);
      }

      @Override
      public void hideProgressDialog() {
            getBaseActivity().hideProgressDialog();
      }

      @Override
      public void showError(Throwable error) {
            getBaseActivity().showError(error);
      }

      @Override
      public void onApiException(ApiException error) {
            getBaseActivity().onApiException(error);
      }

      @Override
      public void setFullScreen(boolean fullScreen) {
            getBaseActivity().setFullScreen(fullScreen);
      }

      @Override
      public void showLoading() {
            show(loadingView);
      }

      @Override
      public void showContent() {
            show(binding.getRoot());
      }

      @Override
      public void showNetError() {
            showErrorState(R.mipmap.ic_net_error, "暂无网络", true);
      }

      @Override
      public void showErrorView() {
            showErrorState(R.mipmap.ic_net_error, null, true);
      }

      @Override
      public void showEmptyView(int resIcon, String text) {
            showErrorState(resIcon, text, false);
      }

      /**
       * The error view (inflated on first use) with this icon and text, its retry button shown or
       * not.
       */
      private void showErrorState(int icon, String text, boolean retry) {
            // The stub can be inflated only once, so the view is created and its retry listener
            // attached just the first time. Later calls only change its icon, text and button.
            if (errorView == null) {
                  errorView = rootBinding.vsErrorRefresh.inflate();
                  // Retry first switches to the loading view, so a subclass's onReload only has to
                  // start the request.
                  errorView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
                        showLoading();
                        onReload();
                  });
            }
            ((ImageView) errorView.findViewById(R.id.img_err)).setImageResource(icon);
            ((TextView) errorView.findViewById(R.id.tv_error_tips)).setText(text);
            // Empty states pass false and hide retry, while network and general errors show it.
            errorView.findViewById(R.id.btn_retry).setVisibility(retry ? View.VISIBLE : View.GONE);
            show(errorView);
      }

      /**
       * Of the loading view, the error view and the content, shows this one and hides the others.
       */
      private void show(View shown) {
            // errorView is null until the first error state and is skipped until then.
            for (View view : new View[]{loadingView, errorView, binding.getRoot()}) {
                  if (view != null) {
                        view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
                  }
            }
      }
}
