/*
 * Adapts a Compose content lambda so that calling it renders TextFieldHost.ShareDialog with the
 * stored view model and callbacks. Each invocation takes the Composer from its first argument. It
 * computes fresh changed flags and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableContentFunction implements Function2 {
    
    public final ShareSheetViewModel modifier;
    public final Function1 onValueChange;
    public final Function2 content;
    public final Function0 onDismiss;
    /**
     * Picks the branch in invoke, but mode 0 and every other value make the same ShareDialog call.
     */
    public final int mode;
    
    public ComposableContentFunction(ShareSheetViewModel viewModel, Function1 function1, Function2 function2, Function0 function0, int value, int mode) {
        this.mode = mode;
        this.modifier = viewModel;
        this.onValueChange = function1;
        this.content = function2;
        this.onDismiss = function0;
    }
    
    @Override
    public final Object invoke(Object composerValue, Object intValue) {
        final Composer $composer = (Composer)composerValue;
        ((Integer)intValue).getClass();
        // The flags passed on come from adjustChangedFlags(1), not from the caller's integer.
        final int $changed = ComposeUtils2.adjustChangedFlags(1);
        return switch(this.mode) {
            default -> {
                TextFieldHost.ShareDialog(this.modifier, this.onValueChange, this.content, this.onDismiss, $composer, $changed);
                yield Unit.INSTANCE;
            }
            case 0 -> {
                TextFieldHost.ShareDialog(this.modifier, this.onValueChange, this.content, this.onDismiss, $composer, $changed);
                yield Unit.INSTANCE;
            }
        };
    }
}
