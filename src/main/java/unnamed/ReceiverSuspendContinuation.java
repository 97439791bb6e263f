/*
 * Saved state for the receiver's suspending awaitPending call. Resuming records the input, sets
 * the sign bit of state, and re-enters awaitPending with this object.
 */
package unnamed;

public final class ReceiverSuspendContinuation extends ContinuationImpl3 {
    public final ApiServiceImpl receiver;
    public Stepper stepper;
    public ApiServiceImpl pending;
    public int state;
    public Object input;

    public ReceiverSuspendContinuation(ApiServiceImpl receiver, Continuation2 continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override // unnamed.ContinuationImpl3
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.state |= Integer.MIN_VALUE;
        return this.receiver.awaitPending(this);
    }
}
