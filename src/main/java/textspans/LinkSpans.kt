package textspans

import android.content.Context
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.solvirel.app.reader0.docs.R

/** Turns text into in-text links. */
object LinkSpans {

    /**
     * Makes the whole of [text] a link that calls [onClick] when tapped, drawn in the app's link
     * color. The TextView showing it needs LinkMovementMethod for taps to reach the link.
     */
    @JvmStatic
    fun makeClickable(text: Spannable, context: Context, onClick: (View) -> Unit) {
        val linkColor = ContextCompat.getColor(context, R.color.spl_color_mobile_text_link_primary)
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = linkColor
            }
        }
        text.setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
