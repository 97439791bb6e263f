package unnamed

import android.view.View
import android.widget.TextView

/** Puts an article's description under its title in the lines the title leaves free. */
object ArticleTextBinder {

    /**
     * Once anchor is laid out, subtitle shows description in maxLines minus the title's lines;
     * with none left (or no description) it is hidden.
     */
    @JvmStatic
    fun bind(title: TextView, subtitle: TextView, description: String?, maxLines: Int, anchor: View) {
        subtitle.text = description
        LazyUtils.doOnLayout(anchor, false) {
            val free = maxLines - title.lineCount.coerceAtLeast(1)
            if (description.isNullOrEmpty() || free <= 0) {
                subtitle.visibility = View.GONE
            } else {
                subtitle.visibility = View.VISIBLE
                subtitle.maxLines = free
            }
        }
    }
}
