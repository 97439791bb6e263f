/*
 * Holds the resume state for a suspended ValueEmitter.emit call and calls emit again with itself
 * when resumed.
 */
package unnamed;

public final class FlowCollectorContinuation extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final ValueEmitter logger;
    public Object state;

    public FlowCollectorContinuation(ValueEmitter valueEmitter, Continuation2 continuation2) {
        super(continuation2);
        this.logger = valueEmitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting just the sign bit keeps the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.logger.emit(null, this);
    }
}
