/*
 * Passes signals from an upstream subscription to a downstream subscriber and hands the downstream
 * this object as its subscription. request and cancel go to the stored upstream, and clear and
 * isEmpty go to the upstream's fused queue. offer is not supported. onSubscribe must run first,
 * because upstream and queue stay null until then. clear and isEmpty also need the upstream to
 * have been a FusedQueue. The done flag lets the downstream receive at most one terminal signal.
 */
package unnamed;

public abstract class AbstractSubscriber implements FlowSubscriber, FusedQueue {
    public final StreamSubscriber downstream;
    public boolean done;

    /**
     * ダウンストリームでは無く上流からレシーブされたオブジェクト
     */
    public StreamSubscription upstream;
    public FusedQueue queue;

    public AbstractSubscriber(StreamSubscriber downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void cancel() {
        StreamSubscription subscription = this.upstream;
        subscription.cancel();
    }

    @Override
    public final void request(long n) {
        StreamSubscription subscription = this.upstream;
        subscription.request(n);
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void clear() {
        queue.clear();
    }

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        // When SubscriptionValidator.validate returns false, nothing is stored and the downstream
        // is not told.
        if (SubscriptionValidator.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof FusedQueue) {
                this.queue = (FusedQueue) subscription;
            }
            // The downstream gets this object rather than the upstream, so its requests and
            // cancels pass through the forwarding methods above.
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable th) {
        // An error arriving after done goes to ErrorHandler.deliverError instead of the
        // downstream; a repeated onComplete is simply dropped.
        if (this.done) {
            ErrorHandler.deliverError(th);
        } else {
            this.done = true;
            this.downstream.onError(th);
        }
    }
}
