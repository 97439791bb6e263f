/*
 * Holds one SubscriptionLike in an atomic reference and completes a MaybeObserver at most once.
 * completeAndDispose swaps in the DISPOSED marker, so whichever call wins the swap delivers
 * onComplete and then disposes the resource it displaced. dispose and isDisposed work on the same
 * reference through DisposableHelper.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Emitter that holds its current resource atomically and signals completion to a MaybeObserver.
 */
public final class AtomicCompletableDisposable extends AtomicReference<SubscriptionLike>
        implements Subscription, SubscriptionLike {

    private static final long serialVersionUID = -2467358622224974244L;
    public final MaybeObserver downstream;

    public AtomicCompletableDisposable(final MaybeObserver downstream) {
        this.downstream = downstream;
    }

    /**
     * Signals completion once, then disposes the previously held resource (if any).
     */
    public final void completeAndDispose() {
        // The plain read skips the swap when the marker is already set; if two calls race, the
        // getAndSet below still picks a single winner.
        final SubscriptionLike get = this.get();
        final DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (get != disposed) {
            final SubscriptionLike andSet = (SubscriptionLike) this.getAndSet(disposed);
            if (andSet != disposed) {
                // The displaced resource is disposed even when onComplete throws, and the error is
                // then rethrown.
                try {
                    this.downstream.onComplete();
                }
                catch (Throwable e) {
                    if (andSet != null) {
                        andSet.dispose();
                    }
                    throw e;
                }
                if (andSet != null) {
                    andSet.dispose();
                    return;
                }
            }
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((SubscriptionLike) this.get());
    }

    @Override
    public final String toString() {
        return HashUtil.concat(AtomicCompletableDisposable.class.getSimpleName(), "{", super.toString(), "}");
    }
}
