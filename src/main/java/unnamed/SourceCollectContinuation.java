/*
 * Holds the state of a suspended FlowSource.collectInto call. Resuming stores the result, sets the
 * top bit of label and calls collectInto on the same source with this object and a null target.
 */
package unnamed;

public final class SourceCollectContinuation extends ContinuationBase {
    public FlowSource savedSource;
    public CollectTarget savedTarget;
    public Object result;
    public int label;
    public final FlowSource source;

    public SourceCollectContinuation(FlowSource flowSource, ContinuationBase continuation) {
        super(continuation);
        this.source = flowSource;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        this.label |= Integer.MIN_VALUE;
        return this.source.collectInto(null, this);
    }
}
