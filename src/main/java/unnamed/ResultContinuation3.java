/*
 * Continuation for PremiumInfoSource.load. On resumption it keeps the result, sets the top bit of
 * label and calls load again with itself as the argument.
 */
package unnamed;

public final class ResultContinuation3 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final PremiumInfoSource owner;

    public ResultContinuation3(PremiumInfoSource owner, ContinuationImpl3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override  // ContinuationImpl3
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.load(this);
    }
}
