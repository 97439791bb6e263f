/*
 * Exposes a CoroutineContext, the single value a coroutine scope needs.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScopeOwner {
  CoroutineContext getCoroutineContext();
}
