/*
 * Continuation frame for PendingOperation.execute: invokeSuspend stores the result, sets the sign
 * bit of state and re-enters execute with this same frame.
 */
package unnamed;

public final class OperationContinuation extends ContinuationFrame {
    public Object result;
    public int state;
    public final PendingOperation owner;

    public OperationContinuation(PendingOperation owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
