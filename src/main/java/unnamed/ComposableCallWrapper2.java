/*
 * Function2 that replays a stored composable call. When invoked with a Composer and a changed
 * mask, it calls PrimaryItem.Content when kind is 0 and SecondaryItem.Content otherwise, passing
 * the same captured arguments. The captured change and default bits are passed through
 * updateChangedFlags on every invocation, and the result is always Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableCallWrapper2 implements Function2 {
    /**
     * 0 selects PrimaryItem.Content; any other value selects SecondaryItem.Content.
     */
    public final int kind;
    public final ItemState primaryState;
    public final ItemState secondaryState;
    public final String text;
    public final boolean enabled;
    public final boolean checked;
    public final ItemShape shape;
    public final ItemColors colors;
    public final ItemTypography typography;
    public final InteractionSink modifier;
    public final Function0 onClick;
    /**
     * Change flags captured from the original call; they are ORed with 1 before each replay.
     */
    public final int changedBits;
    public final int defaultBits;

    public ComposableCallWrapper2(ItemState primaryState, ItemState secondaryState, String text, boolean enabled, boolean checked, ItemShape shape, ItemColors colors, ItemTypography typography, InteractionSink modifier, Function0 onClick, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.text = text;
        this.enabled = enabled;
        this.checked = checked;
        this.shape = shape;
        this.colors = colors;
        this.typography = typography;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        switch(kind) {
            case 0: {
                // composerArg must be a Composer and changedArg an Integer, or the casts throw
                // ClassCastException.
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                // Bit 0 of the changed mask is set before updateChangedFlags, so a stored 0x10
                // goes in as 0x11. Setting this bit is the usual way Compose restart lambdas force
                // the call to run rather than skip. The default bits are not ORed.
                int changed = ComposeUtils2.updateChangedFlags(this.changedBits | 1);
                int defaults = ComposeUtils2.updateChangedFlags(this.defaultBits);
                PrimaryItem.Content(this.primaryState, this.secondaryState, this.text, this.enabled, this.checked, this.shape, this.colors, this.typography, this.modifier, this.onClick, composer, changed, defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)composerArg;
                ((Integer)changedArg).intValue();
                int changed = ComposeUtils2.updateChangedFlags(this.changedBits | 1);
                int defaults = ComposeUtils2.updateChangedFlags(this.defaultBits);
                SecondaryItem.Content(this.primaryState, this.secondaryState, this.text, this.enabled, this.checked, this.shape, this.colors, this.typography, this.modifier, this.onClick, composer, changed, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
