package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads the app's fonts (res/font) by resource id and keeps each once loaded, so views styled on
 * every bind do not decode the font again. A font that cannot be loaded gives Typeface.DEFAULT.
 */
object TypefaceLoader {
    private val cache = SparseArray<Typeface>()

    @JvmStatic
    fun load(@FontRes font: Int, context: Context): Typeface {
        synchronized(cache) {
            cache.get(font)?.let { return it }
        }
        val typeface = try {
            ResourcesCompat.getFont(context.applicationContext ?: context, font)
        } catch (e: android.content.res.Resources.NotFoundException) {
            null
        } ?: return Typeface.DEFAULT
        synchronized(cache) {
            cache.put(font, typeface)
        }
        return typeface
    }

    @JvmStatic
    fun loadTypeface(@FontRes font: Int, context: Context): Typeface = load(font, context)
}
