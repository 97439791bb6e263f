/*
 * Subscribes to a first source and, when that source completes, switches to the stored
 * SingleSource. Values and errors from the first source go straight to downstream. Completion
 * subscribes the second source through a MultiStateHolder. The AtomicReference holds the current
 * upstream subscription, set once in onSubscribe and cleared to null just before the switch.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeObserver
extends AtomicReference<SubscriptionLike>
implements MaybeObserver,
        SubscriptionLike {
    private static final long serialVersionUID = 4603919676453758899L;
    public final SingleObserver downstream;
    public final SingleSource source;

    public SingleSubscribeObserver(SingleObserver singleObserver, SingleSource singleSource) {
        this.downstream = singleObserver;
        this.source = singleSource;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((SubscriptionLike)this.get());
    }

    @Override
    public final void onComplete() {
        SubscriptionLike subscriptionLike = (SubscriptionLike)this.get();
        if (subscriptionLike == DisposableHelper.DISPOSED) return;
        // compareAndSet fails if dispose or another thread changed the reference after get. In
        // that case the second source is not subscribed from this call.
        if (!this.compareAndSet(subscriptionLike, null)) return;
        MultiStateHolder multiStateHolder = new MultiStateHolder(17, this.downstream, this);
        this.source.subscribe(multiStateHolder);
    }

    @Override
    public final void onError(Throwable throwable) {
        this.downstream.onError(throwable);
    }

    @Override
    public final void onSubscribe(SubscriptionLike subscriptionLike) {
        // Downstream learns of this observer only when setOnce accepts the subscription.
        if (!DisposableHelper.setOnce(this, subscriptionLike)) return;
        this.downstream.onSubscribe(this);
    }

    @Override
    public final void onSuccess(Object object) {
        this.downstream.onSuccess(object);
    }
}
