package unnamed

import android.content.Context
import com.solvirel.api.models.Document

/**
 * The presenter of a save button with a label ([SaveView]): the same saving as a save icon, its
 * outcome shown through the labelled view.
 */
class SaveIconPresenter(
    document: Document,
    itemSource: ItemSource?,
    context: Context,
    confirmUnsave: Boolean,
    @JvmField val saveView: SaveView,
) : DocumentSavePresenter(document, itemSource, context, confirmUnsave, LabelledView(saveView)) {

    /** Saves the title (a title already saved stays saved); [source] is where the save came from. */
    fun save(source: ItemSource) {
        LogHelper.debug("SaveIconPresenter", "save ${document.serverId} from $source")
        if (!document.isInLibrary) setSaved(true)
    }

    fun onSaveIconClicked() = onClicked()

    private class LabelledView(private val saveView: SaveView) : SaveIconView {
        override fun showSaveToast(isInLibrary: Boolean) = saveView.setIconSaved(isInLibrary)
        override fun updateSavedStateAsync(isInLibrary: Boolean) = saveView.updateSaveState(isInLibrary)
    }
}
