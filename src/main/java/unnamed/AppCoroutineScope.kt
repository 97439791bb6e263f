package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The process-wide coroutine scope, for work that belongs to no screen and must not be cancelled
 * with one. A failing child does not cancel its siblings.
 */
class AppCoroutineScope private constructor() : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    companion object {
        @JvmStatic
        val instance: AppCoroutineScope by lazy { AppCoroutineScope() }
    }
}
