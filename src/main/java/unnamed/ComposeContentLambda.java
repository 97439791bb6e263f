/*
 * Packs the captured arguments of one of several composable calls into a single Function2 that the
 * Compose runtime can call again with a Composer and an int. The kind field picks which call
 * invoke makes. The first constructor always sets kind 1, while the other two take kind as their
 * last argument and differ only in parameter order. Each branch casts the three Object fields back
 * to the types it needs, so kind must match what was stored or invoke throws a ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pspdfkit.compose.theme.AiAssistantColorScheme;
import com.pspdfkit.internal.R9;
import com.pspdfkit.jetpack.compose.interactors.DocumentState;
import com.pspdfkit.jetpack.compose.interactors.InstantDocumentManager;
import com.pspdfkit.jetpack.compose.views.DocumentViewKt;
import com.pspdfkit.ui.settings.components.SettingsComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeContentLambda implements Function2
{
    /**
     * Selects the branch in invoke: 0 to 4 each pick a specific call, and any other value falls to
     * the default branch.
     */
    public final int kind;
    public final Object modifier;
    public final Object value;
    public final Object callback;
    public final int flags;
    public final int changed;

    /**
     * Builds the item branch, with kind fixed at 1; here modifier holds an ItemState and callback
     * holds an ItemContent instead of a Modifier and a lambda.
     */
    public ComposeContentLambda(final Object value, final int flags, final ItemState modifier, final ItemContent callback, final int changed) {
        this.kind = 1;
        this.value = value;
        this.flags = flags;
        this.modifier = modifier;
        this.callback = callback;
        this.changed = changed;
    }

    public ComposeContentLambda(final Object value, final Modifier modifier, final Object callback, final int flags, final int changed, final int i) {
        this.kind = i;
        this.value = value;
        this.modifier = modifier;
        this.callback = callback;
        this.flags = flags;
        this.changed = changed;
    }

    public ComposeContentLambda(final Modifier modifier, final Object value, final Object callback, final int flags, final int changed, final int i) {
        this.kind = i;
        this.modifier = modifier;
        this.value = value;
        this.callback = callback;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final int flags = this.flags;
        final Object value = this.value;
        final Object callback = this.callback;
        final Object modifier = this.modifier;
        switch (kind) {
            case 0: {
                // Branches 0, 3 and default pass the second invoke argument on as an int and
                // return whatever the called function returns. Branches 1, 2 and 4 ignore that
                // argument and return Unit.
                return DocumentViewKt.i((DocumentState)value, (Modifier)modifier, (InstantDocumentManager)callback, flags, this.changed, (Composer)o, (int)o2);
            }
            case 1: {
                final ItemState state = (ItemState)modifier;
                final ItemContent content = (ItemContent)callback;
                final Composer composer = (Composer)o;
                // Sets the lowest bit of the stored changed value, runs it through
                // ComposeFlags.updateChanged and passes flags on unchanged. Branches 2 and 4 do
                // the reverse: they treat flags this way and pass changed as-is.
                LazyItems.Item(this.value, flags, state, content, composer, ComposeFlags.updateChanged(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 2: {
                final Modifier modifier2 = (Modifier)modifier;
                final String s = (String)value;
                final Duration2 duration2 = (Duration2)callback;
                ViewUtils.SubtitleText(modifier2, s, duration2, (Composer)o, ComposeFlags.updateChanged(flags | 0x1), this.changed);
                return Unit.INSTANCE;
            }
            case 3: {
                return SettingsComponentsKt.c((Modifier)modifier, (R9)value, (Function0)callback, flags, this.changed, (Composer)o, (int)o2);
            }
            case 4: {
                final ContentState contentState = (ContentState)value;
                final Modifier modifier3 = (Modifier)modifier;
                final Function3 function3 = (Function3)callback;
                LegacyUserOpener.Content(contentState, modifier3, function3, (Composer)o, ComposeFlags.updateChanged(flags | 0x1), this.changed);
                return Unit.INSTANCE;
            }
            default: {
                return com.pspdfkit.internal.x.b((Modifier)modifier, (AiAssistantColorScheme)value, (Function0)callback, flags, this.changed, (Composer)o, (int)o2);
            }
        }
    }
}
