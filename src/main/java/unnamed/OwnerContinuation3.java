/*
 * Resumption hook for SuspendTask: stores the result, flags resultState, and re-enters execute
 * with itself.
 */
package unnamed;

public final class OwnerContinuation3 extends ContinuationImpl3 {
    public final SuspendTask owner;
    public Object result;
    public int resultState;

    public OwnerContinuation3(final SuspendTask owner, final ContinuationImpl3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets only the sign bit, keeping the rest; 1 becomes 0x80000001.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
