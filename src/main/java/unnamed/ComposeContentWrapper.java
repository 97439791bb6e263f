/*
 * Composable-lambda adapter that keeps the arguments for a Content call and, when invoked with a
 * Composer, forwards them to one of four Content functions chosen by id. Each branch casts the
 * composer, unboxes the changed argument without using its value, computes fresh flags with
 * ComposeUtils2.changedFlags(1), and returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentWrapper implements Function2 {
    /**
     * Selects the target: 0, 1 and 2 pick CoroutineScopeFactory, StackTraceHolder and
     * UploadResult, and any other value goes to ItemsLayout.
     */
    public final int id;
    public final Modifier modifier;
    public final ContentState state;
    public final List items;
    public final ContentStyle style;
    public final Function2 content;

    public ComposeContentWrapper(Modifier modifier, ContentState state, List items, ContentStyle style, Function2 content, int flags, int id) {
        this.id = id;
        this.modifier = modifier;
        this.state = state;
        this.items = items;
        this.style = style;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (id) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                int flags = ComposeUtils2.changedFlags(1);
                CoroutineScopeFactory.Content(modifier, state, items, style, content, composer2, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                ((Integer) changed).intValue();
                int flags2 = ComposeUtils2.changedFlags(1);
                StackTraceHolder.Content(modifier, state, items, style, content, composer3, flags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer4 = (Composer) composer;
                ((Integer) changed).intValue();
                int flags3 = ComposeUtils2.changedFlags(1);
                UploadResult.Content(modifier, state, items, style, content, composer4, flags3);
                return Unit.INSTANCE;
            // Default branch, so ids outside 0 to 2, negatives included, all reach
            // ItemsLayout.Content.
            default:
                Composer composer5 = (Composer) composer;
                ((Integer) changed).intValue();
                int flags4 = ComposeUtils2.changedFlags(1);
                ItemsLayout.Content(modifier, state, items, style, content, composer5, flags4);
                return Unit.INSTANCE;
        }
    }
}
