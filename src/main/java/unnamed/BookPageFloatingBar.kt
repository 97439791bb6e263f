package unnamed

import android.view.View

/**
 * The book page's main actions (read/listen, and the series button) as the page drives them: it
 * enables them when the document can be opened and routes their taps to the page. saveOnLoad asks
 * for the document to be saved once it is bound (a save requested before the page had loaded).
 */
class BookPageFloatingBar(private val readButton: View?, private val seriesButton: View?) {
    var onReadClickListener: (() -> Unit)? = null
    var onSeriesClickListener: (() -> Unit)? = null
    var saveOnLoad: Boolean = false

    init {
        readButton?.setOnClickListener { onReadClickListener?.invoke() }
        seriesButton?.setOnClickListener { onSeriesClickListener?.invoke() }
    }

    fun setActionsEnabled(enabled: Boolean) {
        readButton?.isEnabled = enabled
        seriesButton?.isEnabled = enabled
    }
}
