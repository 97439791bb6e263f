/*
 * Packs the arguments of one composable call so it can be run later as a two-argument function
 * that takes a Composer and an Integer. The stored kind picks which of two internal entry points
 * gets the saved modifier, state, content callback and two integers.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pspdfkit.internal.C4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeInvoker implements Function2 {
    public final int $kind;
    public final Modifier modifier;
    public final C4 state;
    public final Function0 content;
    public final int arg4;
    public final int changed;

    @Override public final Object invoke(final Object p1, final Object p2) {
        // Only kind 0 selects the first target; every other value, including negative ones, goes
        // to the default branch.
        switch (this.$kind) {
            case 0:
                return com.pspdfkit.internal.v4.g(this.modifier, this.state,
                        this.content, this.arg4, this.changed, (Composer) p1, (Integer) p2);
            default: return com.pspdfkit.internal.w4.b(this.modifier, this.state, this.content,
                    this.arg4, this.changed, (Composer) p1, (Integer) p2);
        }
    }

    /**
     * The kind comes last in the constructor but is only used by invoke; the other values are
     * passed on unchanged.
     */
    public ComposeInvoker(final Modifier modifier, final C4 state, final Function0 content,
            final int arg4, final int changed, final int kind) {
        super();
        this.$kind = kind;
        this.modifier = modifier;
        this.state = state;
        this.content = content;
        this.arg4 = arg4;
        this.changed = changed;
    }
}
