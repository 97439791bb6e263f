package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** A name in a book page byline: taps go to the link's listener; links are not underlined. */
class ContributorClickSpan(
    private val link: ContributorLink,
    private val holder: BookPageViewHolderBase,
    private val textView: TextView,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        link.onClick?.onClick(textView)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
