package tech.galrera.yikao.common.network;

import com.dorrivex.baselibrary.base.IBaseDisplay;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * For a request that fills a screen: the loading view while it runs (when showLoading), the
 * content when it answers, the net error view when the backend can't be reached, and other errors
 * to showError over the content.
 */
public class ListSubscriber<T> implements ObservableTransformer<T, T> {
    private final IBaseDisplay display;
    private final boolean showLoading;

    public ListSubscriber(IBaseDisplay display) {
        this(display, true);
    }

    public ListSubscriber(IBaseDisplay display, boolean showLoading) {
        this.display = display;
        this.showLoading = showLoading;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (showLoading) {
                        display.showLoading();
                    }
                })
                .doOnNext(t -> display.showContent())
                .doOnError(error -> {
                    if (error instanceof IOException) {
                        display.showNetError();
                    } else {
                        display.showContent();
                        display.showError(error);
                    }
                });
    }
}
