/*
 * Resumes DocumentTracker.process after a suspension: invokeSuspend stores the resumed value in
 * resultValue, sets the top bit of labelBits, then calls process again with this same object.
 */
package unnamed;

public final class SuspendContinuation5 extends ContinuationImpl3 {
    public Object lastValue;
    public final DocumentTracker target;
    public Object resultValue;

    public int labelBits;
    public DocumentTracker flow;

    public SuspendContinuation5(DocumentTracker tracker, ContinuationImpl3 completion) {
        super(completion);
        this.target = tracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.target.process(this);
    }
}
