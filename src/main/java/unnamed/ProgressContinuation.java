/*
 * Continuation frame for ProgressOwner.animateProgress: invokeSuspend stores the value, sets the
 * sign bit of state and calls animateProgress again with owner, 0.0F and this frame.
 */
package unnamed;

public final class ProgressContinuation extends ContinuationFrame {
    public AnimationTarget result;
    public Object value;
    public int state;
    public final ProgressOwner owner;

    public ProgressContinuation(ProgressOwner owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.state |= Integer.MIN_VALUE;
        return ProgressOwner.animateProgress(this.owner, 0.0F, this);
    }
}
