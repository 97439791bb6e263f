/*
 * Continuation frame for a suspended collect call. It stores the resumed result, sets the top bit
 * of label to mark resumption and re-enters the owner's collect.
 */
package unnamed;

public final class FlowContinuation extends ContinuationImpl3 {
    public int index;
    public Object result;
    public int label;
    public final FlowOwner owner;

    public FlowContinuation(FlowOwner flowOwner, ContinuationImpl3 continuationImpl) {
        super(continuationImpl);
        this.owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(0, this);
    }
}
