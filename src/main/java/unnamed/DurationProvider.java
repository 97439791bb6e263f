/*
 * Picks one of three durations from a TimingConfig and wraps it in a new Duration2 on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DurationProvider implements Function0 {
    public final boolean enabled;
    public final TimingConfig config;
    public final boolean alternate;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        long duration;
        boolean enabled = this.enabled;
        TimingConfig timingConfig = this.config;
        // When disabled, alternate is ignored and disabledDuration is used. Otherwise alternate
        // picks alternateDuration over defaultDuration; for example, enabled true with alternate
        // false yields defaultDuration.
        if (!enabled) {
            duration = timingConfig.disabledDuration;
        } else {
            duration = this.alternate ? timingConfig.alternateDuration : timingConfig.defaultDuration;
        }
        return new Duration2(duration);
    }

    public DurationProvider(boolean enabled, TimingConfig config, boolean alternate) {
        this.enabled = enabled;
        this.config = config;
        this.alternate = alternate;
    }
}
