/*
 * Adapts a Compose content call to a two-argument function. invoke casts its arguments to a
 * Composer and an Integer and forwards them, together with the stored state, change callback,
 * modifier and flags, to one of two static functions chosen by kind.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int kind;
    public final com.pspdfkit.internal.w5 state;
    public final Function1 onChange;
    public final Modifier modifier;
    public final int flags;

    /**
     * Argument order differs from field order: the last argument becomes kind and the fourth
     * becomes flags.
     */
    public ComposeLambda(com.pspdfkit.internal.w5 w5Var, Function1 function1, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.state = w5Var;
        this.onChange = function1;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 selects the first function; every other value, not only 1, falls through to the
        // second.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return com.pspdfkit.internal.t5.c(this.state, this.onChange, this.modifier, this.flags, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return com.pspdfkit.internal.t5.f(this.state, this.onChange, this.modifier, this.flags, composer2, intValue2);
        }
    }
}
