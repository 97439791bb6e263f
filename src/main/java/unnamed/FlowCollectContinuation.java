package unnamed;

/**
 * Suspension state for ValueCollector.emit: on resume it keeps the result in lastValue, sets the
 * sign bit of labelBits to mark the call as a resumption, and calls emit again with a null value
 * and itself.
 */
public final class FlowCollectContinuation extends ContinuationImpl3 {
    public Object lastValue;
    public final ValueCollector collector;

    public int labelBits;

    public FlowCollectContinuation(ValueCollector collector, Continuation2 continuation2) {
        super(continuation2);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
