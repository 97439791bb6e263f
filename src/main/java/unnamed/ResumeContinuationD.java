/*
 * Holds the state of a suspended DataRefresher.refresh call. invokeSuspend stores the resumed
 * value, sets the top bit of suspendState, and calls refresh again with this object. holder
 * carries a StateHolder across the suspension.
 */
package unnamed;

public final class ResumeContinuationD extends ContinuationImpl3 {
    public final /* synthetic */ DataRefresher owner;
    public Object result;
    public int suspendState;
    public StateHolder holder;

    public ResumeContinuationD(DataRefresher refresher, ContinuationImpl3 continuation) {
        super(continuation);
        this.owner = refresher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
