/*
 * Continuation for a suspended FlowValueCollector.emit call; resuming stores the result and calls
 * emit again with itself.
 */
package unnamed;

public final class FlowCollectContinuation2 extends ContinuationImpl3 {
    public final FlowValueCollector collector;
    public Object result;
    public int resultState;

    public FlowCollectContinuation2(FlowValueCollector collector, Continuation2 $completion) {
        super($completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, keeping the lower bits of resultState, before emit reads this
        // continuation.
        int useSpilledRegisterBit = this.resultState | Integer.MIN_VALUE;
        this.resultState = useSpilledRegisterBit;
        return collector.emit(null, this);
    }

}
