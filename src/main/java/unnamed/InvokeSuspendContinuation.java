/*
 * InvokeSuspendContinuation carries offset, limit and a label across suspension for Owner2.E. On
 * resume it stores the result, sets the label's sign bit and calls E again with zero arguments and
 * itself.
 */
package unnamed;

public final class InvokeSuspendContinuation extends ContinuationImpl3 {
    public final Owner2 owner;
    public long offset;
    public int label;
    public Object result;
    public long limit;

    public InvokeSuspendContinuation(Owner2 owner2, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.E(0L, 0L, this);
    }
}
