/*
 * Stores every argument of a slider track call so it can be replayed as a two-argument function
 * taking a Composer and an int. invoke ignores the int's value and re-calls the track method on
 * the stored style with the stored flags. kind 0 calls track with flags passed as they are. Any
 * other kind calls trackWithChangedFlags, passing both flag words through updateChangedFlags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeInvoker2 implements Function2 {
    /**
     * Picks between the two track methods in invoke; 0 selects track and any other value selects
     * trackWithChangedFlags.
     */
    public final int kind;
    public final SliderStyle defaults;
    public final SliderModel state;
    public final Modifier modifier;
    public final boolean enabled;
    public final SliderPalette colors;
    public final Function2 stopIndicator;
    public final Function3 tickMarks;
    public final float gapSize;
    public final float cornerSize;
    /**
     * changed is always ORed with 1 before updateChangedFlags; flags is converted only in the
     * non-zero kind. For example, changed 4 is passed on as updateChangedFlags(5).
     */
    public final int changed;
    public final int flags;

    public ComposeInvoker2(SliderStyle sliderStyle, SliderModel sliderModel, Modifier modifier, boolean z, SliderPalette sliderPalette, Function2 function2, Function3 function3, float f2, float f3, int i2, int i3, int i4) {
        this.kind = i4;
        this.defaults = sliderStyle;
        this.state = sliderModel;
        this.modifier = modifier;
        this.enabled = z;
        this.colors = sliderPalette;
        this.stopIndicator = function2;
        this.tickMarks = function3;
        this.gapSize = f2;
        this.cornerSize = f3;
        this.changed = i2;
        this.flags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags = ComposeUtils2.updateChangedFlags(this.changed | 1);
                this.defaults.track(this.state, this.modifier, this.enabled, this.colors, this.stopIndicator, this.tickMarks, this.gapSize, this.cornerSize, composer, changedFlags, this.flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = ComposeUtils2.updateChangedFlags(this.changed | 1);
                // Only here is the second flag word converted as well; kind 0 passes flags
                // unconverted.
                int changedFlags3 = ComposeUtils2.updateChangedFlags(this.flags);
                this.defaults.trackWithChangedFlags(this.state, this.modifier, this.enabled, this.colors, this.stopIndicator, this.tickMarks, this.gapSize, this.cornerSize, composer2, changedFlags2, changedFlags3);
                return Unit.INSTANCE;
        }
    }
}
