/*
 * A Function3 adapter that casts its arguments to an item, a composer and a flag int, then either
 * passes the item and the fixed index to content or takes the composer's other path.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableInvoker2 implements Function3 {
    public final ConfigSource content;
    public final int index;

    public ComposableInvoker2(int i, ConfigSource configSource) {
        this.content = configSource;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentItem item = (ContentItem) obj;
        Composer composer = (Composer) obj2;
        int i = (Integer) obj3;
        // When no bit of mask 6 is set, one of them is filled in: 4 or 2, depending on
        // composer.S(item).
        if ((i & 6) == 0) {
            i |= composer.S(item) ? 4 : 2;
        }
        if (composer.p(i & 1, (i & 19) != 18)) {
            // Only the bits of mask 14 are forwarded, so the added index argument carries no flag
            // bits of its own.
            this.content.invoke(item, Integer.valueOf(this.index), composer, Integer.valueOf(i & 14));
        } else {
            composer.H();
        }
        return Unit.INSTANCE;
    }
}
