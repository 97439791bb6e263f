/*
 * Holds the continuation state for the suspending ChannelFlowSource.collect call and resumes that
 * call with the delivered result.
 */
package unnamed;

public final class CollectContinuation extends Continuation3 {

    public int savedInt;
    public Object result;
    public int resultFlags;
    public final ChannelFlowSource owner;

    public CollectContinuation(ChannelFlowSource channelFlowSource, Continuation3 continuation3) {
        super(continuation3);
        this.owner = channelFlowSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of resultFlags, then re-enters collect with this continuation so that
        // it resumes from the stored state.
        this.resultFlags |= Integer.MIN_VALUE;
        return ChannelFlowSource.collect(this.owner, 0, this);
    }
}
