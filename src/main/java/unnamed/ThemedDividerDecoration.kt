package unnamed

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

/** A divider between the rows of a vertical list: the drawable, tinted with the theme's divider colour. */
class ThemedDividerDecoration(context: Context, @DrawableRes drawable: Int, @ColorInt color: Int) :
    DividerItemDecoration(context, VERTICAL) {
    init {
        ContextCompat.getDrawable(context, drawable)?.let { setDrawable(DrawableTint.tint(it, color)) }
    }
}
