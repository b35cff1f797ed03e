package com.dorrivex.baselibrary.network;

import android.support.annotation.Nullable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer at the end of a request: the response goes to onSuccess. Errors are shown by the
 * transformer the request was composed with, so nothing more happens with them here.
 */
public abstract class RxCallback<T> implements Observer<T> {

      public abstract void onSuccess(@Nullable T t);

      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onNext(T t) {
            onSuccess(t);
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onComplete() {
      }
}
