package unnamed

import android.content.Context
import android.graphics.Typeface

/**
 * Gives the typeface of each survey text weight. A font family can be set for the whole survey
 * (by its theme); without one the system default family is used. Typefaces are made once per
 * weight and kept.
 */
class SurveyFontManager(private val fontFamily: Typeface? = null) {

    private val cache = HashMap<FontWeight, Typeface>()

    fun getTypeface(context: Context, fontWeight: FontWeight): Typeface =
        synchronized(cache) {
            cache.getOrPut(fontWeight) {
                Typeface.create(fontFamily ?: Typeface.DEFAULT, fontWeight.typefaceStyle)
            }
        }
}
