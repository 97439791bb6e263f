package unnamed

import android.content.Context
import com.solvirel.api.models.Document

/**
 * The presenter of a save icon standing in a row whose title is not loaded yet: the icon shows
 * (it is never hidden as unavailable) and shows the last known state, but a tap does nothing.
 */
class PlaceholderSavePresenter(
    document: Document,
    itemSource: ItemSource?,
    context: Context,
    view: SaveIconView,
) : DocumentSavePresenter(document, itemSource, context, false, view) {
    override fun onClicked() = Unit
}
