/*
 * Continuation frame for a suspended TransformCollector.emit call. On resume it stores the
 * incoming value, sets the resumed bit and calls emit again with itself.
 */
package unnamed;

public final class SharedFlowEmitContinuation
extends ContinuationImpl3 {
    public final TransformCollector sharedFlow;
    public int result;
    /**
     * Result passed to the latest resume; emit is re-entered with null as its value argument.
     */
    public Object value;

    public SharedFlowEmitContinuation(TransformCollector transformCollector, Continuation2 continuation2) {
        super(continuation2);
        this.sharedFlow = transformCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        // the sign bit marks the call as resumed
        this.result |= Integer.MIN_VALUE;
        return this.sharedFlow.emit(null, this);
    }
}
