/*
 * Holds the arguments of one ActionButtons.actionButton call and replays that call when invoked
 * with a Composer, then returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentLambda implements Function2 {

    /**
     * The flags from the original call; invoke sets bit 1 on them and passes them through xrb.H
     * before forwarding.
     */
    public final int $$changed;

    public final boolean $enabled;
    public final long $backgroundColor;
    public final Function0 $onClick;
    public final long $contentColor;
    public final SuspendingFlowController $interactionSource;
    public final Modifier $modifier;
    public final tjd shape;
    public final float elevation;
    public final id4 contentPadding;
    public final txf contentTextStyle;

    /**
     * The parameter order matches the forwarded call exactly, even though the fields are declared
     * in a different order.
     */
    public ButtonContentLambda(boolean enabled, Function0 onClick, Modifier modifier, long backgroundColor, SuspendingFlowController interactionSource, tjd shape, txf contentTextStyle, long contentColor, float elevation, id4 contentPadding, int changed) {

        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$backgroundColor = backgroundColor;
        this.$interactionSource = interactionSource;
        this.shape = shape;
        this.contentTextStyle = contentTextStyle;
        this.$contentColor = contentColor;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // Bit 1 is forced on before xrb.H, so stored flags of 6 are sent as 7. The untyped
        // composer argument is cast to Composer here.
        ActionButtons.actionButton(this.$enabled, this.$onClick, this.$modifier, this.$backgroundColor, this.$interactionSource, this.shape, this.contentTextStyle, this.$contentColor, this.elevation, this.contentPadding, (Composer) composer, xrb.H(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
