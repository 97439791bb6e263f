/*
 * Builds the row's view tree in code and binds it in two steps: bindHeader resets the title,
 * subtitle and strip, then addEntry is called once per entry. Because bindHeader removes every
 * child of the strip, a recycled row that skipped it would keep its previous entries and gain the
 * new ones after them.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * A module row built in code: the module's title (and subtitle) over a horizontally scrolling strip
 * that the handler fills with one view per entry (interests, collections). Used by handlers whose
 * layouts hold no views to bind.
 */
class ModuleStripViewHolder private constructor(
    itemView: View,
    @JvmField val titleView: TextView,
    @JvmField val subtitleView: TextView,
    @JvmField val strip: LinearLayout,
) : BaseViewHolder(itemView) {

    /** Shows the title and subtitle, each hidden when empty, and empties the strip. */
    fun bindHeader(title: String?, subtitle: String?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        strip.removeAllViews()
    }

    /** Adds an entry to the strip, spaced from the previous one. */
    fun addEntry(entry: View) {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only entries after the first get a start margin, so three entries get two gaps, and the
        // strip's own start padding lines the first entry up with the padded title.
        if (strip.childCount > 0) {
            params.marginStart = strip.resources.getDimensionPixelSize(R.dimen.spacing_small)
        }
        strip.addView(entry, params)
    }

    companion object {
        @JvmStatic
        fun create(container: ViewGroup): ModuleStripViewHolder {
            val context = container.context
            val padding = context.resources.getDimensionPixelSize(R.dimen.spacing_medium)
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            // RecyclerView layout params are needed because this root is the item view the list
            // attaches directly.
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Integer halving rounds down: with spacing_medium at 15 px the root gets 7 px above
            // and below, and the scroll view adds another 7 px between the subtitle and the strip.
            root.setPadding(0, padding / 2, 0, padding / 2)
            val title = TextView(context)
            title.setPadding(padding, 0, padding, 0)
            // The size is given in sp, so it follows the user's font scale.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val subtitle = TextView(context)
            subtitle.setPadding(padding, 0, padding, 0)
            root.addView(subtitle, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val scroll = HorizontalScrollView(context)
            scroll.isHorizontalScrollBarEnabled = false
            scroll.setPadding(0, padding / 2, 0, 0)
            val strip = LinearLayout(context)
            strip.orientation = LinearLayout.HORIZONTAL
            strip.setPadding(padding, 0, padding, 0)
            scroll.addView(strip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val holder = ModuleStripViewHolder(root, title, subtitle, strip)
            // The holder is kept as the root's tag so code holding only the view can get it back.
            root.tag = holder
            return holder
        }
    }
}
