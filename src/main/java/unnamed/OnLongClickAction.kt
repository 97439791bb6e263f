package unnamed

import android.view.View
import com.solvirel.app.ui.OldThumbnailView

/** A long press on a thumbnail shows its document's title in a toast, as DocumentLongClickListener does. */
class OnLongClickAction(private val kind: Int, private val thumbnail: OldThumbnailView) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        thumbnail.document?.title?.let { ToastMaker.show(1, it) }
        return true
    }
}
