package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solvirel.api.models.Document

/**
 * Thumbs rating of a user-uploaded document: how many of its ratings are up, as a share of all.
 * Nothing is shown for a document without ratings.
 */
class RatingsBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** How the bar is drawn. */
    class Settings {
        var useNineElevenPlatform = false
        var signUpPrompt = false
        var isDarkImageBg = false
        var textColor = 0
    }

    private val summary = TextView(context).also { addView(it) }

    fun show(document: Document, settings: Settings) {
        val rating = document.rating
        val total = if (rating == null) 0 else rating.upCount + rating.downCount
        if (rating == null || total == 0) {
            summary.text = ""
            visibility = GONE
            return
        }
        visibility = VISIBLE
        summary.setTextColor(settings.textColor)
        summary.text = "${rating.upCount * 100 / total}% (${DocumentUtils.formatRatingsCount(resources, total)})"
    }
}
