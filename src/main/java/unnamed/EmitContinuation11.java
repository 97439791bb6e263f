/*
 * Continuation frame for MultiCaseFlowCollector.emit. On resume it stores the result and flags the
 * label before calling emit again.
 */
package unnamed;

public final class EmitContinuation11 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final MultiCaseFlowCollector collector;

    public EmitContinuation11(MultiCaseFlowCollector multiCaseFlowCollector, Continuation2 continuation2) {
        super(continuation2);
        this.collector = multiCaseFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption of this frame, not a fresh emit.
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
