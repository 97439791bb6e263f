/*
 * Continuation for the static ThemeRepository.execute. On resume it saves the result, sets the top
 * bit of stateBits, and re-enters execute with null, 0 and itself so that execution continues
 * where it stopped.
 */
package unnamed;

public final class RetryContinuation extends ContinuationImpl3 {
    public int label;
    public Object result;
    public int stateBits;
    public final ThemeRepository owner;

    public RetryContinuation(ThemeRepository owner2, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = owner2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits = this.stateBits | Integer.MIN_VALUE;
        return ThemeRepository.execute(this.owner, null, 0, this);
    }
}
