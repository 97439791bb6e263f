package unnamed

import android.view.View

/**
 * Views of one inflated layout looked up together; kind says which layout, and so what each field
 * holds. Kind 7, the options toolbar: queue the divider, section the gradient, holder the pill row,
 * state the show-all button.
 */
class TopicBundle(
    root: View,
    @JvmField val queue: Any?,
    @JvmField val section: Any?,
    @JvmField val holder: Any?,
    @JvmField val state: Any?,
    @JvmField val kind: Int,
)
