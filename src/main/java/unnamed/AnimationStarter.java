/*
 * Starts a spring animation when it receives a frame time. It builds a RunningAnimation from the
 * held initial value, velocity and spec, together with the state holder's converter and current
 * value. It advances the animation once through ThemeUtils.advanceFrame and then stores it in the
 * shared Context2 reference.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationStarter implements Function1 {
    public final Context2 ref;
    public final Object initialValue;
    public final AnimationStateHolder state;
    public final VelocityVector velocity;
    public final Spring spec;
    public final float durationScale;
    public final Function1 onFrame;

    public AnimationStarter(Context2 ref, Object initialValue, AnimationStateHolder state, VelocityVector velocity, Spring spec, float durationScale, Function1 onFrame) {
        this.ref = ref;
        this.initialValue = initialValue;
        this.state = state;
        this.velocity = velocity;
        this.spec = spec;
        this.durationScale = durationScale;
        this.onFrame = onFrame;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Long frame time; any other type throws ClassCastException here.
        long longValue = ((Long) obj).longValue();
        AnimationStateHolder animationState = this.state;
        RunningAnimation animation = new RunningAnimation(this.initialValue, animationState.converter(), this.velocity, longValue, animationState.currentValue(), longValue, new ResetFlagAction(1, this.spec));
        ThemeUtils.advanceFrame(animation, longValue, this.durationScale, animationState, this.spec, this.onFrame);
        // The reference is assigned only after the first frame has been advanced, so readers never
        // see an animation that has not been stepped yet.
        this.ref.value = animation;
        return Unit.INSTANCE;
    }
}
