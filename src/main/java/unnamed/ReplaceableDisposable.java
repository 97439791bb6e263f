/*
 * Disposable kept in an AtomicReference that starts at the pending marker. dispose swaps in
 * EmptyObserver.INSTANCE and disposes whatever was held, and isDisposed asks the value currently
 * held.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReplaceableDisposable extends AtomicReference implements SubscriptionLike
{
    public ReplaceableDisposable() {
        super(DisposableMarkers.PENDING);
    }

    public abstract SubscriptionLike subscribeActual(final ScheduledWorker worker, final WorkAction action);

    @Override
    public final void dispose() {
        final PendingMarker pending = DisposableMarkers.PENDING;
        final EmptyObserver instance = EmptyObserver.INSTANCE;
        ((SubscriptionLike)this.getAndSet(instance)).dispose();
    }

    @Override
    public final boolean isDisposed() {
        return ((SubscriptionLike)this.get()).isDisposed();
    }
}
