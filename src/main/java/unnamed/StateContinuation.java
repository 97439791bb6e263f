/*
 * Continuation frame for a suspended loadState call. It holds locals saved across the suspension,
 * stores the resumed result, sets the top bit of label and re-enters loadState.
 */
package unnamed;

public final class StateContinuation extends ContinuationImpl3 {
    public ApiServiceImpl state;
    public StateScope scope;
    public Object result;
    public int label;
    public final ApiServiceImpl owner;

    public StateContinuation(ApiServiceImpl state, ContinuationImpl3 continuationImpl) {
        super(continuationImpl);
        this.owner = state;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadState(0, this);
    }
}
