/*
 * FetchContinuation2 keeps the values that must survive a suspension in DocumentTracker.i: flows,
 * a context, result collectors, an index and a state word. When resumed, it stores the incoming
 * result and calls back into the owner with itself.
 */
package unnamed;

public final class FetchContinuation2 extends ContinuationImpl3 {
    public final DocumentTracker owner;
    public DataFlow first;
    public DataFlow second;
    public Context2 third;
    public int state;
    public DataFlow fourth;
    public ResultCollector last;
    public ResultCollector current;
    public ResultCollector cursor;
    public int index;
    public ResultCollector next;

    public Object result;

    public FetchContinuation2(DocumentTracker documentTracker, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = documentTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the state word while its lower bits stay as they were.
        this.state |= Integer.MIN_VALUE;

        int i = 0;

        return this.owner.i(i, this);
    }
}
