/*
 * Runs a suspend block with a stored argument, then posts a provider-values object to the scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendInvoker(private val block: suspend (Any?) -> Any?, private val argument: Any?, private val scope: CoroutineScope, private val kind: Int) {
    suspend fun invoke() {
        this.block(this.argument)
        // Posting happens only after the block returns normally.
        if (this.kind == 0) { CoroutineScopeFactory.post(this.scope, InlineProviderValues()) }
        else { CoroutineScopeFactory.post(this.scope, InlineProviderValuesFactory()) }
    }
}
