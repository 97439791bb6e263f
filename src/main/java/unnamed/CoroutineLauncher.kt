package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a coroutine in a scope, for callers (mostly Java) that pass every argument of
 * [kotlinx.coroutines.launch] positionally.
 */
object CoroutineLauncher {

    /**
     * Launches [block] in [scope]. [defaults] says which arguments the caller left out, as bit
     * flags: 1 means [context] is left out (the scope's own context is used unchanged), 2 means
     * [start] is left out (the coroutine is dispatched as usual). A null argument counts as left
     * out too. Returns the job of the new coroutine.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int
    ): Job {
        val launchContext = if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context
        val launchStart = if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(launchContext, launchStart, block)
    }

    /**
     * Runs [block] in a new coroutine with [context] and blocks the calling thread until it ends;
     * returns its result or throws what it threw.
     */
    @JvmStatic
    fun runBlocking(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
        kotlinx.coroutines.runBlocking(context, block)
}
