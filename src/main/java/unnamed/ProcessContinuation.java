/*
 * Continuation frame for a suspended PaymentInfoAccessor.process call. On resume it stores the
 * incoming value, sets the resumed bit and calls process again with itself so the suspended call
 * continues.
 */
package unnamed;

public final class ProcessContinuation
extends ContinuationImpl3 {
    public final PaymentInfoAccessor owner;
    /**
     * State read by process; invokeSuspend only sets its sign bit.
     */
    public int result;
    /**
     * Result passed to the latest resume, stored before process is re-entered.
     */
    public Object value;

    public ProcessContinuation(PaymentInfoAccessor paymentInfoAccessor, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = paymentInfoAccessor;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        // the sign bit marks the call as resumed
        this.result |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
