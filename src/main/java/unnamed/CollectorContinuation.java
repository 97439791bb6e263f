/*
 * Holds the resume state for a suspended AudioStreamSource.collect call and calls collect again
 * with itself when resumed.
 */
package unnamed;

public final class CollectorContinuation extends ContinuationImpl3 {
    public int savedValue;
    public Object result;
    public int state;
    public final AudioStreamSource source;

    public CollectorContinuation(AudioStreamSource audioStreamSource, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.source = audioStreamSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the lower bits of state are kept.
        this.state |= Integer.MIN_VALUE;
        return AudioStreamSource.collect(this.source, null, null, false, this);
    }
}
