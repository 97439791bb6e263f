/*
 * Emitter that delivers at most one success or error to its downstream SingleObserver. It is
 * itself an AtomicReference holding the current resource. The first emit swaps in
 * DisposableHelper.DISPOSED with getAndSet, so only one caller wins even under races, and then
 * disposes whatever resource was held before. isDisposed checks the held value through
 * DisposableHelper.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReleasableSingleObserver
        extends AtomicReference<Disposable>
        implements ValueEmitter, Disposable {
    private static final long serialVersionUID = -2467358622224974244L;
    public final SingleObserver downstream;

    public ReleasableSingleObserver(SingleObserver downstream) {
        this.downstream = downstream;
    }

    public final void emitSuccess(Object value) {
        // The plain get is an early exit; the getAndSet below decides which caller delivers.
        Disposable disposable = get();
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (disposable != disposableHelper) {
            Disposable previous = getAndSet(disposableHelper);
            if (previous != disposableHelper) {
                SingleObserver singleObserver = this.downstream;
                try {
                    // A null value reaches the downstream as an error, never as a success.
                    if (value == null) {
                        singleObserver.onError(ExceptionUtils.createNullPointerException("onSuccess called with a null value."));
                    } else {
                        singleObserver.onSuccess(value);
                    }
                } catch (Throwable e) {
                    // The previous resource is disposed even if the downstream throws, and the
                    // throwable is then rethrown unchanged.
                    if (previous != null) {
                        previous.dispose();
                    }
                    throw e;
                }
                if (previous != null) {
                    previous.dispose();
                }
            }
        }
    }

    /**
     * Returns true only when this call delivered the error. false means a terminal event or
     * disposal came first, so nothing was delivered.
     */
    public final boolean emitError(Throwable throwable) {
        Disposable disposable = get();
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (disposable == disposableHelper) {
            return false;
        }
        Disposable previous = getAndSet(disposableHelper);
        if (previous == disposableHelper) {
            return false;
        }
        try {
            this.downstream.onError(throwable);
            return true;
        } finally {
            if (previous != null) {
                previous.dispose();
            }
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public final String toString() {
        return HashUtil.concat(
                ReleasableSingleObserver.class.getSimpleName(), "{", super.toString(), "}");
    }
}
