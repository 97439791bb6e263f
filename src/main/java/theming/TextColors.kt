package theming

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/** The colours of a label. */
data class TextColors(@ColorInt val color: Int) {
    val colorStateList: ColorStateList get() = ColorStateList.valueOf(color)

    companion object {
        /** The label colours of [style]. */
        @JvmStatic
        fun from(style: PlayerTheme.Style): TextColors = TextColors(style.textColor)
    }
}
