/*
 * AsyncSingle that subscribes to its upstream through an intermediate observer chosen by kind,
 * each wrapping the downstream. Kind 1 hands the wrapper the stored observer; kind 0 and all other
 * kinds hand it this operator.
 */
package unnamed;

public final class ForwardingOperator extends AsyncSingle {
    public final int kind;
    public final AsyncSingle upstream;
    /**
     * Read only when kind is 1.
     */
    public final ActionObserver2 observer;

    public ForwardingOperator(AsyncSingle upstream, ActionObserver2 observer, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.observer = observer;
    }

    @Override  // AsyncSingle
    public final void subscribeActual(SingleObserver downstream) {
        int kind = this.kind;
        AsyncSingle upstream = this.upstream;
        switch(kind) {
            case 0: {
                upstream.subscribe(new CompositeHandler(27, this, downstream));
                return;
            }
            case 1: {
                upstream.subscribe(new ConsumerObserver(11, downstream, this.observer));
                return;
            }
            default: {
                upstream.subscribe(new SharedPrefsAndTypeHelper(28, this, downstream, false));
            }
        }
    }
}
