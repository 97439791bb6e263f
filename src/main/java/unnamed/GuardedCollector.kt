/*
 * Runs a suspend block on a ScopedCollector built from the wrapped collector and the current
 * coroutine context, while plain emissions pass straight to source.
 */
package unnamed

import kotlin.coroutines.coroutineContext

@Suppress("UNCHECKED_CAST")
class GuardedCollector<T>(
    val source: FlowCollector<T>,
    val block: suspend ScopedCollector<T>.() -> Unit,
) : FlowCollector<T> by source {

    suspend fun collectGuarded() {
        val scoped = ScopedCollector(source, coroutineContext)
        try {
            scoped.block()
        } finally {
            // Release happens even if the block throws.
            scoped.releaseIntercepted()
        }

        // Nested guarded collectors run their own block as well.
        if (source is GuardedCollector<*>) {
            source.collectGuarded()
        }
    }

}
