/*
 * Holds the arguments for a Compose restart callback that redraws either a ListRow or a CardRow
 * with the same modifier, id, enabled flag, click handler and content. invoke receives the
 * Composer as its first argument and an Integer as its second. The lowest bit of changedFlags is
 * forced on before ComposeUtils2.updateChangedFlags, while changedFlags2 is forwarded unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableLambda2 implements Function2 {

    /**
     * Selects the target: 0 draws a ListRow, and every other value draws a CardRow.
     */
    public final int kind;
    public final Modifier modifier;
    public final String sourceId;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function3 content;
    public final int changedFlags;
    public final int changedFlags2;


    public ComposableLambda2(Modifier modifier, String sourceId, boolean enabled, Function0 onClick, Function3 content, int changedFlags, int changedFlags2, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.sourceId = sourceId;
        this.enabled = enabled;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
            Composer composer = (Composer) obj;
            ((Integer) obj2).getClass();
            // Example: changedFlags 6 becomes 7 before it is passed on.
            ListRows.ListRow(this.modifier, this.sourceId, this.enabled, this.onClick, this.content, composer, ComposeUtils2.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
            return Unit.INSTANCE;
            }
            default: {
            Composer composer = (Composer) obj;
            ((Integer) obj2).getClass();
            CardRows.CardRow(this.modifier, this.sourceId, this.enabled, this.onClick, this.content, composer, ComposeUtils2.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
            return Unit.INSTANCE;
            }
        }
    }
}
