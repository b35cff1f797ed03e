package com.dorrivex.baselibrary.base;

import android.content.Context;

import com.dorrivex.baselibrary.network.ApiException;

/**
 * What a screen shows of a request: its progress, its content, and its failures. BaseActivity
 * implements it; view models and the network transformers receive it.
 */
public interface IBaseDisplay {
      Context getContext();

      BaseActivity getBaseActivity();

      void onComplete();

      void showProgressDialog();

      void showProgressDialog(CharSequence message);

      void hideProgressDialog();

      void showError(Throwable error);

      void showLoading();

      void showContent();

      void showNetError();

      void showErrorView();

      void showEmptyView(int resIcon, String text);

      void onApiException(ApiException error);

      void setFullScreen(boolean fullScreen);
}
