package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

/**
 * A source that runs a Callable for each subscriber, on the subscribing thread, and emits its
 * result then completes. mode 0 needs a result: null fails with NoSuchElementException. mode 2
 * allows none: null completes without a value. A thrown exception goes to onError, or to the
 * RxJava error handler when the subscriber has already disposed.
 */
public final class ObservableCreator implements ObservableSource<Object> {
    public static final int MODE_VALUE = 0;
    public static final int MODE_OPTIONAL = 2;

    private final int mode;
    private final Callable<?> callable;

    public ObservableCreator(int mode, Callable<?> callable) {
        if (mode != MODE_VALUE && mode != MODE_OPTIONAL) {
            throw new IllegalArgumentException("mode " + mode);
        }
        this.mode = mode;
        this.callable = callable;
    }

    @Override
    public void subscribe(Observer<? super Object> observer) {
        Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) {
            return;
        }
        Object result;
        try {
            result = callable.call();
        } catch (Throwable error) {
            Exceptions.throwIfFatal(error);
            if (disposable.isDisposed()) {
                RxJavaPlugins.onError(error);
            } else {
                observer.onError(error);
            }
            return;
        }
        if (disposable.isDisposed()) {
            return;
        }
        if (result != null) {
            observer.onNext(result);
        } else if (mode == MODE_VALUE) {
            observer.onError(new NoSuchElementException("The callable returned null"));
            return;
        }
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
