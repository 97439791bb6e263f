package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import androidx.annotation.FontRes
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import com.solvirel.app.reader0.docs.R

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

    /**
     * The app font of a Component.TextView style: the medium-weight styles (titles, headers and
     * bold body) take the semibold face, every other style the regular one.
     */
    @JvmStatic
    @FontRes
    fun fontFor(@StyleRes style: Int): Int = when (style) {
        R.style.Component_TextView_Title2,
        R.style.Component_TextView_Header2,
        R.style.Component_TextView_Header4,
        R.style.Component_TextView_Body2_Bold -> R.font.open_sans_semibold
        else -> R.font.open_sans_regular
    }
}
