/*
 * Continuation frame that, when resumed, stores the result, sets the top bit of label and
 * re-enters the owner's collectFlow with itself as the frame.
 */
package unnamed;

public final class RetryContinuation2 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final DelegatingHandler owner;

    public RetryContinuation2(DelegatingHandler retryInterceptor, ContinuationImpl3 continuation) {
        super(continuation);
        this.owner = retryInterceptor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.collectFlow(null, this);
        // Reports suspension whatever collectFlow returns.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
