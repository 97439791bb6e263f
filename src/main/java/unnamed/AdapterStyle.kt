package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * The look of a page's list: update applies a style to the fragment's recycler view
 * (R.id.recycler_view): its side padding, the content padding for Default and none for Compact.
 */
class AdapterStyle(private val fragment: Fragment) {
    var current: AdapterStyleUpdate = AdapterStyleUpdate.Default
        private set

    fun update(update: AdapterStyleUpdate) {
        current = update
        val list = fragment.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return
        val padding = if (update == AdapterStyleUpdate.Default) {
            fragment.resources.getDimensionPixelOffset(R.dimen.book_page_content_padding_vert)
        } else {
            0
        }
        list.setPadding(padding, list.paddingTop, padding, list.paddingBottom)
        list.clipToPadding = update != AdapterStyleUpdate.Default || padding == 0
        list.visibility = View.VISIBLE
    }
}
