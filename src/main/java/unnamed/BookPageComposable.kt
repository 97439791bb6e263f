package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView

/**
 * The content of the book page's embedded-message row (a ComposeView made by
 * BookPageContentAdapter). The row is listed only when the page has an embedded message
 * (hasEmbeddedMessage); no message source exists in this build, so the content draws nothing.
 */
class BookPageComposable(
    private val viewModel: BookPageViewModel,
    private val view: ComposeView,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
