/*
 * Saved state for the receiver's suspending awaitState call. On resume it stores the input, sets
 * the sign bit of state, and re-enters awaitState with 0, false and this object.
 */
package unnamed;

public final class StateSuspendContinuation extends ContinuationImpl3 {
    public final ApiServiceImpl receiver;
    public ApiServiceImpl owner;
    public Stepper stepper;
    public Object input;
    public int state;
    public boolean flag;

    public StateSuspendContinuation(ApiServiceImpl receiver, Continuation2 continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override // unnamed.ContinuationImpl3
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.state |= Integer.MIN_VALUE;
        return this.receiver.awaitState(0, false, this);
    }
}
