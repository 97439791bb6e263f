/*
 * Continuation object for NavigationHandler.awaitResult. invokeSuspend records the delivered
 * result, sets the sign bit of label, and re-enters awaitResult on the same handler with itself.
 */
package unnamed;

public final class SuspendResultContinuation2 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final NavigationHandler this$0;

    public SuspendResultContinuation2(NavigationHandler navigationHandler, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.this$0 = navigationHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitResult(this);
    }
}
