/*
 * An operator that, for each subscription, wraps the downstream observer in a new
 * OperatorSubscriber holding the consumer and action. It then subscribes that wrapper to the
 * source.
 */
package unnamed;

public final class SubscribeOperator2 extends SubscribeOperatorBase {
    public final Action2 handler;
    public final Consumer2 upstream;

    public SubscribeOperator2(Source source, Consumer2 consumer2, Action2 action2) {
        super(source);
        this.upstream = consumer2;
        this.handler = action2;
    }

    /**
     * A new subscriber is created for each subscription, so separate subscribers share only the
     * consumer and action objects.
     */
    @Override
    public final void subscribeActual(DownstreamObserver downstreamObserver) {
        ((Source)this.source).subscribe(new OperatorSubscriber(downstreamObserver, this.upstream, this.handler));
    }
}
