package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds a flow of bare signals; each emitted null tells collectors that something happened.
 */
interface SignalOwner {
    val signals: MutableSharedFlow<Any?>
}
