/*
 * Simulates a damped spring pulling position toward target, exposed as a progress curve starting
 * at 0. getInterpolation advances position and velocity from lastTime to the given time in equal
 * sub-steps, optionally reflecting off 0 and 1 according to bounceMode. It then snaps to target
 * once isReversed finds the spring's energy at or below threshold.
 */
package unnamed;

public final class SpringInterpolator implements ProgressCurve {
    public double damping;
    public double stiffness;
    public double target;
    /**
     * Time of the previous getInterpolation call; the first call integrates from its initial
     * value.
     */
    public float lastTime;
    public float position;
    public float velocity;
    public float mass;
    public float threshold;
    public int bounceMode;

    @Override
    public final float getStart() {
        return 0.0F;
    }

    /** True once the spring's energy has dropped to the threshold. */
    @Override
    public final boolean isReversed() {
        double offset = position - target;
        double stiffness = this.stiffness;
        double v = velocity;
        // Example: stiffness 100, mass 1, offset 0.01 and velocity 0 give sqrt(100*0.0001/100) =
        // 0.01, which counts as settled for a threshold of 0.01.
        return Math.sqrt((stiffness * offset * offset + v * v * mass) / stiffness) <= threshold;
    }

    /** Advances the damped spring from the last time to {@code time} in equal sub-steps. */
    @Override
    public final float getInterpolation(float time) {
        double elapsed = time - this.lastTime;
        // A zero or backward time skips integration, yet lastTime still moves to time below.
        if (!(elapsed <= 0.0)) {
            double stiffness = this.stiffness;
            double damping = this.damping;
            // Example: stiffness 100, mass 1 and elapsed 0.016 give 9/(10*0.016*4)+1 = 15.06, so
            // 15 sub-steps of about 0.00107 each.
            int steps = (int) (9.0 / (Math.sqrt(stiffness / mass) * elapsed * 4.0) + 1.0);
            double step = elapsed / steps;
            for (int n = 0; n < steps; n++) {
                float position = this.position;
                double x = position;
                double target = this.target;
                float velocity = this.velocity;
                double v = velocity;
                double mass = this.mass;
                // Midpoint scheme: first the velocity half a step ahead, then the full-step
                // velocity change from the force at the half-step position; position advances with
                // the mean velocity v + dv/2.
                double midVelocity = (-stiffness * (x - target) - damping * v) / mass * step / 2.0 + v;
                double deltaVelocity = (-(step * midVelocity / 2.0 + x - target) * stiffness - midVelocity * damping) / mass * step;
                float newVelocity = this.velocity = velocity + (float) deltaVelocity;
                float newPosition = position + (float) ((deltaVelocity / 2.0 + v) * step);
                this.position = newPosition;
                int bounceMode = this.bounceMode;
                if (bounceMode > 0) {
                    // bit 1 bounces off 0, bit 2 bounces off 1
                    if (newPosition < 0.0F && (bounceMode & 1) == 1) {
                        this.position = -newPosition;
                        this.velocity = -newVelocity;
                    }
                    float bouncedPosition = this.position;
                    if (bouncedPosition > 1.0F && (bounceMode & 2) == 2) {
                        this.position = 2.0F - bouncedPosition;
                        this.velocity = -this.velocity;
                    }
                }
            }
        }
        // The settled check runs after integration, so snapping to target also happens when no
        // step was taken.
        this.lastTime = time;
        if (isReversed()) {
            this.position = (float) this.target;
        }
        return this.position;
    }
}
