/*
 * Frame for a suspended FlowExtensions.execute call. It keeps the receiver, service and text
 * across suspension, while invokeSuspend records the resumed value, sets label's top bit and
 * re-enters execute on target.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationImpl3 {
    public int label;
    public Object result;
    public final FlowExtensions target;
    public String text;
    public FlowExtensions receiver;
    public ApiServiceImpl service;

    public ResumableContinuation(FlowExtensions flowExtensions, ContinuationImpl3 continuation) {
        super(continuation);
        this.target = flowExtensions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.target.execute(null, this);
    }
}
