/*
 * Keeps the state of a suspended owner.await call. When resumed, it stores the result, sets the
 * sign bit of label and calls await again, passing itself with both long arguments zero.
 */
package unnamed;

public final class DurationContinuation extends ContinuationImpl3
{
    public long delayMillis;
    public Object result;
    public int label;
    public final DurationSource owner;
    
    public DurationContinuation(final DurationSource owner, final ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.await(0L, 0L, this);
    }
}
