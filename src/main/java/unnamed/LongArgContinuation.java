/*
 * Resume frame for AudioStreamSource.readChunk that also keeps a long in J$0. On resume it stores
 * the result, sets the sign bit of state, and calls readChunk again with its owner and this frame.
 */
package unnamed;

public final class LongArgContinuation extends ContinuationImpl3 {
    public long J$0;
    public Object result;
    public int state;
    public final AudioStreamSource owner;

    public LongArgContinuation(AudioStreamSource audioStreamSource, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = audioStreamSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return AudioStreamSource.readChunk(this.owner, this);
    }
}
