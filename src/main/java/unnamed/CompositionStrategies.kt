package unnamed

import androidx.compose.ui.platform.ViewCompositionStrategy

/** How the audio player's ComposeViews dispose of their composition. */
object CompositionStrategies {
    /** Disposed when the view's lifecycle owner (a fragment's view) is destroyed. */
    @JvmStatic
    val viewStrategy: ViewCompositionStrategy
        get() = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
}
