/*
 * Continuation for IndexedCollector.emit. It stores the value it is resumed with, sets the top bit
 * of label, and calls emit again with a null value and itself, so emit can pick up its saved state
 * from this object.
 */
package unnamed;

public final class EmitContinuation8 extends ContinuationImpl3 {

    public int label;

    public Object result;

    public final IndexedCollector collector;

    public EmitContinuation8(IndexedCollector indexedCollector, Continuation2 continuation) {
        super(continuation);
        this.collector = indexedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
