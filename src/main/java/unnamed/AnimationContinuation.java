/*
 * Holds SpringAnimator.animate's locals across suspension; invokeSuspend stores the resumed value,
 * sets label's top bit, then re-enters animate with this frame and null or zero for the other
 * arguments.
 */
package unnamed;

public final class AnimationContinuation extends ContinuationImpl3 {
    public float startValue;
    public float targetValue;
    public AnimatableValue animatable;
    public SpringTarget springTarget;
    public int label;
    public Object result;

    public AnimationContinuation(CoroutineContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return SpringAnimator.animate(null, 0.0f, 0.0f, null, null, null, this);
    }
}
