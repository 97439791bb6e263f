/*
 * Suspension frame for FlowEmitter.emit. On resume it saves the incoming result, sets the sign bit
 * of label, and calls emit again with a null value and itself.
 */
package unnamed;

public final class EmitContinuation6 extends ContinuationImpl3 {

    public final FlowEmitter emitter;
    public int label;
    public Object result;

    public EmitContinuation6(FlowEmitter emitter, Continuation2 continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
