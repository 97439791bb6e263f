/*
 * Keeps the state of a suspended owner.fetchSeries call. When resumed, it stores the result, sets
 * the sign bit of label and re-enters fetchSeries with itself as the continuation.
 */
package unnamed;

public final class SeriesContinuation extends ContinuationImpl3
{
    public ApiServiceImpl service;
    public StateHolder stateHolder;
    public Object result;
    public int label;
    public final ApiServiceImpl owner;
    
    public SeriesContinuation(final ApiServiceImpl owner, final ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchSeries(this);
    }
}
