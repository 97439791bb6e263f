package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import java.util.UUID

/**
 * Opens a book page detail screen (summary, reviews, contributors, instruments, contents; named by
 * class) over the page: the fragment gets the document as its "document" argument and goes on the back stack, so
 * back returns to the page.
 */
object BookPageSubPages {
    @JvmStatic
    fun open(page: Fragment, detailClass: String, document: Document) {
        if (!page.isAdded) return
        val manager = page.parentFragmentManager
        val detail = manager.fragmentFactory.instantiate(page.requireContext().classLoader, detailClass)
        val args = detail.arguments ?: Bundle()
        args.putSerializable("document", document)
        // The summary keys its analytics on the page view it was opened from.
        args.putString("ANALYTICS_ID", ((page as? PageViewProvider)?.pageViewUUID ?: UUID.randomUUID()).toString())
        detail.arguments = args
        manager.beginTransaction()
            .addToBackStack(null)
            .add(R.id.main_content, detail)
            .commitAllowingStateLoss()
    }
}
