/*
 * Resume frame for FlowCollector.emit: it stores the resumed result, sets the sign bit of state,
 * and calls emit again with itself.
 */
package unnamed;

public final class EmitContinuation2 extends ContinuationImpl3 {
    public Object result;
    public int state;
    public final FlowCollector owner;

    public EmitContinuation2(FlowCollector flowCollector, Continuation2 continuation2) {
        super(continuation2);
        this.owner = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
