/*
 * Continuation for ApiServiceImpl.execute. On resume it stores the result, sets the sign bit of
 * label to mark the resume, and calls execute again with itself so that execution continues from
 * the saved label.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl3 {
    public ApiServiceImpl flow;
    public s2a collector;
    public Object result;
    public int label;
    public final ApiServiceImpl owner;

    public ResumeContinuation(ApiServiceImpl owner2, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(0, this);
    }
}
