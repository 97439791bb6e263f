/*
 * Continuation state for TaskRunner.execute: the fields keep locals across suspension points.
 * invokeSuspend stores the result, sets the sign bit of label and calls execute again, passing
 * null, zero or false for every argument except this continuation.
 */
package unnamed;

public final class SuspendFunctionContinuation extends ContinuationImpl3
{
    public final TaskRunner owner;
    public int label;
    public Object result;
    public Exception error;
    public String key;
    public int count;
    public int index;
    public String tag;
    public SyncState state;
    public boolean force;
    public boolean enabled;
    public int limit;

    public SuspendFunctionContinuation(final TaskRunner owner, final ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, 0, false, null, null, 0, 0, false, null, this);
    }
}
