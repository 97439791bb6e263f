package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * A CoroutineScope bound to a [View] in which one session runs at a time.
 */
class ViewAttachScope(
    val stateFlow: View,
    val view: ViewInputService,
    scope: CoroutineScope,
) : CoroutineScope by scope {

    // Holds the currently running session, if any.
    val sessionRef = AtomicReference<Any?>(null)

    /**
     * Runs a session for [request]; never returns normally.
     */
    suspend fun collectWhenAttached(request: InputRequest): Nothing {
        // coroutineScope waits for every child and cancels them all if this call is cancelled or
        // fails.
        coroutineScope {
            // sessionRef is shared across calls so that only one session runs at a time.
            runExclusiveSession(
                { request.createSession(this@ViewAttachScope) },
                sessionRef,
                { session -> session.start(this@ViewAttachScope) },
            )
        }
    }
}
