package unnamed

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** Turns the first occurrence of a piece of text into a link (no underline) that runs a click listener. */
object LinkText {
    @JvmStatic
    fun applyLink(text: Spannable, linkText: String, listener: View.OnClickListener) {
        val start = text.toString().indexOf(linkText)
        if (start < 0) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
