package styling

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Backgrounds for clickable survey elements.
 */
object ShapeFactory {
    /**
     * The theme's selectable-item background, so a clickable area shows the platform's pressed
     * feedback; null when the theme defines none.
     */
    @JvmStatic
    fun createBackground(context: Context): Drawable? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true) || value.resourceId == 0) {
            return null
        }
        return ContextCompat.getDrawable(context, value.resourceId)
    }
}
