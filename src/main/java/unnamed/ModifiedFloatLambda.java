/*
 * Compose callback that captures a modifier, a size and two flag words, and calls
 * AnalyticsParams.render with them each time the composer invokes it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedFloatLambda implements Function2<Composer, Integer, Unit> {

    public final Modifier modifier;

    public final float size;

    public final int changedFlags;

    public final int extraFlags;

    public ModifiedFloatLambda(Modifier modifier, float f, int i, int i2) {
        this.modifier = modifier;
        this.size = f;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // Bit 0 is set on the captured changed flags before ComposeUtils2.updateChangedFlags;
        // extraFlags pass through unchanged.
        AnalyticsParams.render(this.modifier, this.size, composer, ComposeUtils2.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
