/*
 * A coroutine context element under the given key that carries a mutable resumed flag; a static
 * AppStateHolder is kept as a shared default.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class SuspendContinuation extends AbstractCoroutineContextElement {
    public static final AppStateHolder DEFAULT_STATE = new AppStateHolder(5);
    public boolean resumedFlag;

    public SuspendContinuation(final CoroutineContext.Key coroutineContext) {
        super(coroutineContext);
    }
}
