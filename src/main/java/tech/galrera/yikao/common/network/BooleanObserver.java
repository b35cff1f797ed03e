/*
 * Wraps an Observable to subscribe on the io scheduler and deliver on the main thread, while
 * driving a display's progress dialog and error toast. Items pass through unchanged, and it is
 * applied with compose.
 */
package tech.galrera.yikao.common.network;

import com.dorrivex.baselibrary.base.IBaseDisplay;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * For a request that acts: the progress dialog while it runs (when showLoading), every error to
 * showError (its toast).
 */
public class BooleanObserver<T> implements ObservableTransformer<T, T> {
    private final IBaseDisplay display;
    private final boolean showLoading;

    public BooleanObserver(IBaseDisplay display) {
        this(display, true);
    }

    public BooleanObserver(IBaseDisplay display, boolean showLoading) {
        this.display = display;
        this.showLoading = showLoading;
    }

    /**
     * doOnSubscribe runs on the subscribing thread. On an error, showError runs before doFinally
     * hides the dialog. hideProgressDialog is also called on dispose, and even when showLoading
     * kept the dialog from showing.
     */
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (showLoading) {
                        display.showProgressDialog();
                    }
                })
                .doFinally(display::hideProgressDialog)
                .doOnError(display::showError);
    }
}
