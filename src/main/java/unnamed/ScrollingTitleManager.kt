package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.ui.SolvirelActionBarActivity

/**
 * Keeps a screen's title in its app bar while its list scrolls (the list has no header row of its
 * own that shows it). A null activity shows nothing.
 */
class ScrollingTitleManager(
    @JvmField val title: String?,
    private val activity: SolvirelActionBarActivity?,
) {
    fun attach(recyclerView: RecyclerView) {
        show()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) show()
            }
        })
    }

    private fun show() {
        val host = activity ?: return
        if (host.title?.toString() != title.orEmpty()) host.title = title.orEmpty()
    }
}
