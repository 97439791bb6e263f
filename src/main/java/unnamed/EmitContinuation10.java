/*
 * Continuation for MultiCaseFlowCollector.emit. On resumption it stores the result, sets the top
 * bit of label and calls emit again with a null value and itself.
 */
package unnamed;

public final class EmitContinuation10 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final MultiCaseFlowCollector owner;

    public EmitContinuation10(MultiCaseFlowCollector owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override  // ContinuationImpl3
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
