package unnamed

import android.content.res.ColorStateList

/** Colours a reader theme gives the content (texts, icons) drawn over its surfaces. */
class ThemeStyles private constructor(val contentColors: ColorStateList) {
    companion object {
        @JvmStatic
        fun of(theme: ThemeData): ThemeStyles = ThemeStyles(ColorStateList.valueOf(theme.textPrimary.resolve()))
    }
}
