package unnamed

import android.graphics.Color
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/** A text colour span whose opacity (alpha 0..1) can change after it is set, e.g. as a title fades in. */
class AlphaForegroundColorSpan(private val color: Int) : CharacterStyle(), UpdateAppearance {
    var alpha: Float = 1.0f

    override fun updateDrawState(paint: TextPaint) {
        paint.color = Color.argb((alpha * 255).toInt().coerceIn(0, 255), Color.red(color), Color.green(color), Color.blue(color))
    }
}
