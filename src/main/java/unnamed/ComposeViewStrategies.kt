package unnamed

import androidx.compose.ui.platform.ViewCompositionStrategy

/** How a fragment's ComposeView disposes of its composition. */
object ComposeViewStrategies {
    /** Disposed with the fragment's view, not on detach, so back-stack returns keep working. */
    @JvmStatic
    val fragmentStrategy: ViewCompositionStrategy
        get() = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
}
