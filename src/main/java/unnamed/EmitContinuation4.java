/*
 * Continuation for a suspended emit on EmittingCollector; resuming it stores the result and calls
 * emit again with this continuation.
 */
package unnamed;

public final class EmitContinuation4 extends ContinuationImpl3 {
    public int label;
    public Object result;
    public final EmittingCollector this$0;

    public EmitContinuation4(EmittingCollector flow, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object emit;
        this.result = obj;
        // Setting the top bit of label marks this call as a resumption rather than a fresh call
        // into emit.
        this.label |= Integer.MIN_VALUE;
        emit = this.this$0.emit(null, this);
        return emit;
    }
}
