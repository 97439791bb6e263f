/*
 * Continuation state for a suspend call into AsyncLoader.load: on resumption, invokeSuspend stores
 * the result, sets the sign bit of label and calls load again with this object.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationImpl3
{
    public final AsyncLoader owner;
    public int label;
    public Object result;

    public ContinuationWrapper(final AsyncLoader owner, final ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
