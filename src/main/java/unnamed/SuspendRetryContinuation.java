/*
 * Continuation that holds the state of a suspended ApiServiceImpl call and re-enters owner.execute
 * when resumed.
 */
package unnamed;

public final class SuspendRetryContinuation extends ContinuationImpl3 {
    public final ApiServiceImpl owner;
    public ApiServiceImpl lastOwner;
    public RetryState stateHolder;
    public Object result;
    public int labelBits;

    public SuspendRetryContinuation(ApiServiceImpl owner, ContinuationImpl3 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the result and sets the sign bit of labelBits, keeping its lower bits, before calling
     * execute again with a null first argument and this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
