/*
 * Continuation frame for SuspendingSource.load. On resume it stores the result and flags the label
 * before calling load again.
 */
package unnamed;

public final class ResumeContinuation5 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final SuspendingSource owner;

    public ResumeContinuation5(SuspendingSource suspendingSource, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = suspendingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells load that this is a resumption of this frame, not a new call.
        this.label |= 0x80000000;
        return this.owner.load(this);
    }
}
