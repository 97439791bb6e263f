package unnamed

import android.content.Context
import android.graphics.Typeface

/** The app's text faces by weight, resolved for a context. */
sealed class FontFamilyProvider(private val style: Int) {
    object Bold : FontFamilyProvider(Typeface.BOLD)
    object Regular : FontFamilyProvider(Typeface.NORMAL)

    fun resolve(context: Context): Typeface = Typeface.create(Typeface.DEFAULT, style)
}
