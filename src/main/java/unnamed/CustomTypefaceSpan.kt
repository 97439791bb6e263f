package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Sets a typeface on a span of text; kind 1 keeps the text size, any other kind also keeps the fake-bold flag off. */
class CustomTypefaceSpan(private val typeface: Typeface, private val kind: Int) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        paint.typeface = typeface
        if (kind != 1) paint.isFakeBoldText = false
    }
}
