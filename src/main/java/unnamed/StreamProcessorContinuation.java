/*
 * Suspension frame for StreamProcessor.process. On resume it stores the result, sets the top bit
 * of label and calls process again with this frame.
 */
package unnamed;

public final class StreamProcessorContinuation extends ContinuationImpl3 {
    public int savedValue;
    public Object result;
    public int label;
    public final StreamProcessor processor;

    public StreamProcessorContinuation(StreamProcessor streamProcessor, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.processor = streamProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StreamProcessor.process(this.processor, 0, this);
    }
}
