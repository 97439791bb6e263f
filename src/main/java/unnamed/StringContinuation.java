/*
 * Keeps the state of a suspended owner.loadText call. When resumed, it stores the result, sets the
 * sign bit of label and calls loadText again with 0, null and itself.
 */
package unnamed;

public final class StringContinuation extends ContinuationImpl3
{
    public int offset;
    public String text;
    public Object result;
    public int label;
    public final HighlightManager owner;
    
    public StringContinuation(final HighlightManager owner, final ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadText(0, null, this);
    }
}
