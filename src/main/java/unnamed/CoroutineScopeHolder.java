/*
 * Holds a coroutine scope together with a coroutine context; the getClass() calls make a null
 * argument throw before either one is stored.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeHolder {
    public final CoroutineScope a;
    public final CoroutineContext b;

    public CoroutineScopeHolder(CoroutineScope coroutineScope, CoroutineContext coroutineContext) {
        coroutineScope.getClass();
        coroutineContext.getClass();
        this.a = coroutineScope;
        this.b = coroutineContext;
    }
}
