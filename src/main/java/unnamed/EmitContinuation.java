/*
 * Resumption frame for HandoffFlow.emit: when resumed, it records the result and re-enters emit
 * with itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final HandoffFlow flow;

    public EmitContinuation(HandoffFlow flow, Continuation2 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before emit is re-entered, so emit can read it from this frame.
        this.result = result;
        // the high bit marks the call as being resumed
        this.label = this.label | Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
