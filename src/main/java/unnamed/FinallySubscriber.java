/*
 * Relays signals from an upstream subscription to a ConditionalSubscriber and runs a cleanup
 * action once, after completion, error, disposal, or a null poll in output fusion. The inherited
 * compareAndSet from 0 to 1 acts as the run-once flag. When the upstream is a QueueSubscription,
 * fusion requests go to it, and clear, isEmpty and poll read its queue directly.
 */
package unnamed;

public final class FinallySubscriber extends NonOfferableCounter implements ConditionalSubscriber {
    private static final long serialVersionUID = 4109457741734051389L;
    public SubscriptionLike upstreamSubscription;
    public QueueSubscription queue;
    public boolean outputFused;
    public final ConditionalSubscriber downstream;
    public final CleanupRunnable onFinally;

    public FinallySubscriber(ConditionalSubscriber downstream, CleanupRunnable onFinally) {
        this.downstream = downstream;
        this.onFinally = onFinally;
    }

    public final void runFinallyOnce() {
        // Only the first caller to move the state from 0 to 1 runs onFinally. If the action
        // throws, the error goes through rethrowIfFatal and then ErrorHandler.deliverError instead
        // of reaching the caller.
        if (compareAndSet(0, 1)) {
            try {
                this.onFinally.run();
            } catch (Throwable e) {
                CommonUtils.rethrowIfFatal(e);
                ErrorHandler.deliverError(e);
            }
        }
    }

    @Override
    public final int c(int i) {
        QueueFusionLike fusion = this.queue;
        // Answers 0 when the upstream is not a queue or the requested mode has bit 4 set.
        // Otherwise the upstream's answer is returned, and a result of 1 sets outputFused so that
        // poll can run the cleanup when the queue yields null.
        if (fusion == null || (i & 4) != 0) {
            return 0;
        }
        int c = fusion.c(i);
        if (c != 0) {
            this.outputFused = c == 1;
        }
        return c;
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }

    @Override
    public final void dispose() {
        this.upstreamSubscription.dispose();
        runFinallyOnce();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstreamSubscription.isDisposed();
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
        runFinallyOnce();
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
        runFinallyOnce();
    }

    @Override
    public final void onNext(Object obj) {
        this.downstream.onNext(obj);
    }

    @Override
    public final void onSubscribe(SubscriptionLike subscriptionLike) {
        if (DisposableHelper.validate(this.upstreamSubscription, subscriptionLike)) {
            this.upstreamSubscription = subscriptionLike;
            if (subscriptionLike instanceof QueueSubscription) {
                this.queue = (QueueSubscription) subscriptionLike;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final Object poll() {
        Object poll = this.queue.poll();
        if (poll == null && this.outputFused) {
            runFinallyOnce();
        }
        return poll;
    }
}
