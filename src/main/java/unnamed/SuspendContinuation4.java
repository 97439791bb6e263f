/*
 * Holds the suspended state of owner.process in its fields: collector, flow, label and the last
 * result.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationImpl3 {
    public final ApiServiceImpl owner;
    public CollectorState collector;
    public ApiServiceImpl flow;
    public int label;
    public Object result;

    public SuspendContinuation4(ApiServiceImpl owner, ContinuationImpl3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the result and sets label's top bit, then re-enters owner.process with 0 and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(0, this);
    }
}
