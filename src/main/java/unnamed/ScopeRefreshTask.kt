package unnamed

import android.app.Application
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body UserManager launches in the ScopeHolder's scope when the account's credits
 * changed: tells the holder's parties to refresh. The fourth argument is the continuation slot of a
 * suspend lambda and is not kept.
 */
class ScopeRefreshTask(
    private val loggedIn: Boolean,
    private val application: Application,
    private val scopeHolder: ScopeHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        scopeHolder.refreshAll(loggedIn, application)
        return Unit
    }
}
