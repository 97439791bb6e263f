/*
 * Saved state for the owner's suspending track call. On resume it stores the result, sets the sign
 * bit of label, and calls track again with itself so that call can continue where it stopped.
 */
package unnamed;

public final class ProviderSuspendContinuation extends ContinuationImpl3 {
    public final DocumentTracker owner;
    public Object result;
    public int label;

    public ProviderSuspendContinuation(DocumentTracker documentTracker, Continuation2 continuation) {
        super(continuation);
        this.owner = documentTracker;
    }

    @Override // unnamed.ContinuationImpl3
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.track(this);
    }
}
