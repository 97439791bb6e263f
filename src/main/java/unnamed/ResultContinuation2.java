/*
 * Resume frame for DataHub.fetchLatest: it stores the resumed result, sets the sign bit of state,
 * and calls fetchLatest again with itself.
 */
package unnamed;

public final class ResultContinuation2 extends ContinuationImpl3 {
    public Object result;
    public int state;
    public final DataHub owner;

    public ResultContinuation2(DataHub dataHub, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = dataHub;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchLatest(this);
    }
}
