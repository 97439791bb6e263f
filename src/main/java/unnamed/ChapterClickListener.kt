package unnamed

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.solvirel.app.ui.ContentOpener

/** A tap on a chapter of the book page's table of contents opens that chapter in the reader. */
class ChapterClickListener(
    private val fragment: Fragment,
    private val adapter: ChapterListAdapter,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val chapter = adapter.getItem(position) ?: return
        val activity = fragment.activity ?: return
        ContentOpener.Builder.from(activity).document(chapter).referrer("bookpage_toc").directRead().open()
    }
}
