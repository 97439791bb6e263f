package unnamed

import androidx.fragment.app.FragmentActivity
import com.solvirel.app.library.AddToCollectionDialogFragment

/** Lets the user pick one of [collections] to add documents to (the add-to-list dialog). */
object CollectionPicker {
    @JvmStatic
    fun showCollectionPicker(activity: FragmentActivity, collections: List<*>, documents: List<DocumentWrapper>?) {
        AddToCollectionDialogFragment.showAddToCollectionDialog(activity, collections, documents.orEmpty().map { it.document })
    }
}
