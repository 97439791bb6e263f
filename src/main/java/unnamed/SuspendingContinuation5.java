/*
 * Resume frame for SuspendingOperation: on resumption it stores the value, sets the sign bit of
 * label and re-enters owner.run with itself, returning whatever run returns.
 */
package unnamed;

public final class SuspendingContinuation5 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final SuspendingOperation owner;

    public SuspendingContinuation5(SuspendingOperation operation, ContinuationImpl3 classHierarchy) {
        super(classHierarchy);
        owner = operation;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        return owner.run(this);
    }
}
