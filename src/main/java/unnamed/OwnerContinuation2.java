/*
 * Resumes a suspended animateTo call on its owner: invokeSuspend records the result, marks the
 * continuation in stateFlags, and calls animateTo(0f) again with itself.
 */
package unnamed;

public final class OwnerContinuation2
extends Continuation3 {
    public float offset;
    public Object suspendResult;
    public int stateFlags;
    public final FloatAnimationHost owner;

    public OwnerContinuation2(FloatAnimationHost owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // Setting the sign bit marks this continuation as resuming, which the state machine checks
        // when it is re-entered.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.animateTo(0.0f, this);
    }
}
