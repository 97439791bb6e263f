package unnamed

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R

/** Badges of a document's icon interests (difficulty levels, instruments of sheet music). */
object InterestBadgeViews {
    /**
     * A badge for [interest]: its title centred under the grid's spacing. An interest without a
     * title gets no badge (null). The badge is not added to [parent]; the caller adds it.
     */
    @JvmStatic
    fun createBadge(interest: Document.Tag, context: Context?, @Suppress("UNUSED_PARAMETER") parent: ViewGroup?): TextView? {
        if (context == null) return null
        val title = interest.shortTitle?.takeIf { it.isNotBlank() } ?: interest.title?.takeIf { it.isNotBlank() } ?: return null
        val padding = context.resources.getDimensionPixelSize(R.dimen.book_page_grid_item_margin) / 2
        return TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, R.color.spl_color_mobile_text_link_primary))
            contentDescription = title
        }
    }
}
