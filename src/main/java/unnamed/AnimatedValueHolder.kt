package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

/** A value a composable reads; reading [value] subscribes the composition to its changes. */
interface AnimatedValueHolder<T> {
    val value: T
}

/** Collects a view model's [state] for as long as the composition's lifecycle is started. */
@Composable
fun <T> collectViewState(state: StateFlow<T>): AnimatedValueHolder<T> {
    val collected: State<T> = state.collectAsStateWithLifecycle()
    return object : AnimatedValueHolder<T> {
        override val value: T get() = collected.value
    }
}
