package unnamed

import androidx.compose.ui.platform.ViewCompositionStrategy

/** How the reader's Compose screens (contents, notes and bookmarks) dispose of their composition. */
object ComposeStrategies {
    /** Disposed with the fragment's view (its view tree lifecycle), so a back-stack return recomposes. */
    @JvmStatic
    val viewStrategy: ViewCompositionStrategy
        get() = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

    /** Compose's own default: disposed when the view leaves the window and no pooling container holds it. */
    @JvmStatic
    val defaultStrategy: ViewCompositionStrategy
        get() = ViewCompositionStrategy.Default
}
