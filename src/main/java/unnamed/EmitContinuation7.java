/*
 * Resumption object for a suspended emit call on IndexedCollector. It saves the resumed value and
 * re-enters emit with itself.
 */
package unnamed;

public final class EmitContinuation7 extends ContinuationImpl3 {
    public final IndexedCollector emitter;
    public int flags;
    public Object result;

    public EmitContinuation7(IndexedCollector emitter, Continuation2 completion) {
        super(completion);
        this.emitter = emitter;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the resume by setting the sign bit, Integer.MIN_VALUE.
        this.flags |= -2147483648;
        return this.emitter.emit(null, this);
    }
}
