package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.CompoundButton

/** Paints the controls of a themed dialog (radio buttons, spinners) with a reader theme's colours. */
object ThemeApplier {

    /** What a radio button is painted with: its text colour. */
    class RadioButtonStyle(@JvmField val textColor: ThemeColor)

    /** A spinner's rounded background in one colour. */
    class SpinnerBackground(private val fill: ThemeColor, private val cornerRadiusPx: Float) {
        fun build(): Drawable = GradientDrawable().apply {
            setColor(fill.resolve())
            cornerRadius = cornerRadiusPx
        }
    }

    /** Gives the button the style's text colour and the colour for its check mark. */
    @JvmStatic
    fun applyTheme(button: CompoundButton, style: RadioButtonStyle, color: ThemeColor) {
        button.setTextColor(style.textColor.resolve())
        button.buttonTintList = color.tintList
    }
}
