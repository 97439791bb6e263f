/*
 * Continuation frame for a suspended StateFlowImpl.emit call. On resume it records the incoming
 * value, sets the sign bit of result and calls emit again, passing itself.
 */
package unnamed;

public final class StateFlowEmitContinuation
extends ContinuationImpl3 {
    public final StateFlowImpl stateFlow;
    /**
     * State read by emit; invokeSuspend only sets its sign bit.
     */
    public int result;
    public Object value;

    public StateFlowEmitContinuation(StateFlowImpl stateFlowImpl, Continuation2 continuation2) {
        super(continuation2);
        this.stateFlow = stateFlowImpl;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        // the sign bit marks the call as resumed
        this.result |= Integer.MIN_VALUE;
        return this.stateFlow.emit(null, this);
    }
}
