package theming

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat

/** Applies a [PlayerTheme]'s styles to views. */
object ThemeStyling {
    /** Tints [view]'s image with [style]'s icon colour. */
    @JvmStatic
    fun tintImage(view: ImageView, style: PlayerTheme.Style) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(style.iconTint))
    }

    /** Colours [view]'s text. */
    @JvmStatic
    fun tintText(view: TextView, colors: TextColors) {
        view.setTextColor(colors.colorStateList)
    }
}
