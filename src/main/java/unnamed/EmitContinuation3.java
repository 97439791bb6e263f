package unnamed;

/**
 * Suspension frame for TransformCollector.emit. It holds the resumed result and the state label.
 */
public final class EmitContinuation3 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final TransformCollector flow;

    public EmitContinuation3(TransformCollector collector, Continuation2 continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Store the result, flag the continuation as resumed and re-enter emit
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
