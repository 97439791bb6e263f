/*
 * Continuation frame for ApiServiceImpl.loadSuspend. Resuming stores the result, sets
 * resumeState's sign bit to mark re-entry and calls loadSuspend again with a null first argument
 * and this frame.
 */
package unnamed;

public final class SuspendingInvocation extends ContinuationImpl3 {
    public SuspendedValue label;
    public int resumeState;
    public Object result;
    public final ApiServiceImpl target;
    public ApiServiceImpl source;

    public SuspendingInvocation(ApiServiceImpl apiServiceImpl, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.target = apiServiceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.target.loadSuspend(null, this);
    }
}
