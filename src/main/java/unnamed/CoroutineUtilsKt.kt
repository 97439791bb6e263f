package unnamed

import kotlinx.coroutines.coroutineScope

val defaultLogger = SharedCallbacks(7)

internal val defaultCache = DefaultValueHolder(SharedFactories(19))

/**
 * Passes the value of [block] to [onError] inside a child coroutine scope; a
 * [CompletionSignal] thrown from there ends the call quietly.
 */
internal suspend fun <R> runCatchingSuspend(
    block: () -> R,
    onError: suspend (R) -> Unit
) {
    // block runs inside the scope, so a CompletionSignal from it is swallowed too; other
    // exceptions propagate.
    try {
        coroutineScope { onError(block()) }
    } catch (signal: CompletionSignal) {
        // the signal only ends the run
    }
}
