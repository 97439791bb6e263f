/*
 * Holds the state of a suspended ChannelOps.drain call. Resuming stores the result, sets the top
 * bit of label and calls drain again with this object.
 */
package unnamed;

public final class ProduceContinuation extends ContinuationBase {
    public ProducerHandle savedProducer;
    public ChannelHandle savedChannel;
    public Object result;
    public int label;

    public ProduceContinuation(CoroutineContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        return ChannelOps.drain(null, null, this);
    }
}
