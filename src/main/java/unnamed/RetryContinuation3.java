/*
 * Continuation that resumes its owner: invokeSuspend keeps the incoming result in lastInput, sets
 * the sign bit of continuationFlags, and re-enters owner.run, passing this same object back.
 */
package unnamed;

public final class RetryContinuation3 extends ContinuationImpl3 {
    public int continuationFlags;

    public PendingResult pendingResult;
    public Object lastInput;
    public Object lastValue;

    public final RetryHandler owner;
    public RetryHandler retryState;

    public RetryContinuation3(final RetryHandler owner, ContinuationImpl3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastInput = result;
        this.continuationFlags |= 0x80000000;
        return this.owner.run(this);
    }
}
