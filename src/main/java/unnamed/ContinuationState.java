/*
 * Keeps the resume state for ContentHelper.load: invokeSuspend stores the result and calls load
 * again with this object.
 */
package unnamed;

public final class ContinuationState extends ContinuationImpl3 {

    public Context2 context;
    public int label;
    public Object nativeState;
    public ContinuationState(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.nativeState = result;
        // Sets the sign bit and keeps the low bits, so label 3 becomes 3 | 0x80000000.
        this.label |= Integer.MIN_VALUE;
        return ContentHelper.load(null, null, this);
    }
}
