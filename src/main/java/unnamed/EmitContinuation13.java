/*
 * Continuation frame for ValueEmitter.emit: invokeSuspend saves the resumed value, sets the top
 * bit of state and calls emit again with itself.
 */
package unnamed;

public final class EmitContinuation13 extends ContinuationImpl3 {
    public int state;
    public final ValueEmitter owner;
    public Object value;

    public EmitContinuation13(ValueEmitter owner, Continuation2 previous) {
        super(previous);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
