/*
 * Continuation frame that, on resume, stores the result, sets the top bit of label and calls
 * runCatchingSuspend again with itself.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationImpl3 {
    public Object result;
    public int label;

    public SuspendingContinuation2(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtilsKt.runCatchingSuspend(null, null, this);
    }
}
