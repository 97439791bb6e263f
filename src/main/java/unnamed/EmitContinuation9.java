/*
 * Continuation for EmittingCollector.emit: invokeSuspend stores the resumed result, sets label's
 * top bit, and calls emit again with null and itself.
 */
package unnamed;

public final class EmitContinuation9 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final EmittingCollector collector;

    public EmitContinuation9(EmittingCollector emitter, Continuation2 completion) {
        super(completion);
        this.collector = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
