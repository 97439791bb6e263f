/*
 * Adapts a source that hands out a disposable into a downstream subscriber. It gives itself to the
 * downstream as the subscription, forwards every item, error and completion unchanged, and turns
 * cancel into disposing the stored disposable; request calls have no effect.
 */
package unnamed;

public final class DisposableForwarder implements ConditionalSubscriber, RequestHandle {
    public final DownstreamSubscriber downstream;
    public SubscriptionLike disposable;

    /**
     * onSubscribe must run before cancel, because cancel dereferences the disposable stored here.
     */
    @Override public final void onSubscribe(final SubscriptionLike disposable) {
        this.disposable = disposable;
        this.downstream.onSubscribe(this);
    }

    @Override public final void onNext(final Object item) { this.downstream.onNext(item); }

    @Override public final void onError(final Throwable cause) {
        this.downstream.onError(cause);
    }

    @Override public final void onComplete() { this.downstream.onComplete(); }

    @Override public final void cancel() { this.disposable.dispose(); }

    @Override public final void request(final long n) {}

    public DisposableForwarder(final DownstreamSubscriber downstream) {
        super();
        this.downstream = downstream;
    }
}
