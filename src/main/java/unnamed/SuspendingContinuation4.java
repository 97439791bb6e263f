/*
 * State object for the suspending PremiumInfoSource.loadPremiumInfo. On resume, invokeSuspend
 * stores the result, sets the top bit of label and calls loadPremiumInfo again with itself.
 */
package unnamed;

public final class SuspendingContinuation4 extends ContinuationImpl3 {
    public DataFlow unusedJob;
    public final PremiumInfoSource owner;
    public Object result;
    public int label;

    public SuspendingContinuation4(PremiumInfoSource premiumInfoSource, ContinuationImpl3 continuation) {
        super(continuation);
        this.owner = premiumInfoSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPremiumInfo(this);
    }
}
