package unnamed

import android.graphics.Typeface

/**
 * Weights the survey texts are drawn with; typefaceStyle is the matching Typeface style.
 */
enum class FontWeight(val typefaceStyle: Int) {
    REGULAR(Typeface.NORMAL),
    BOLD(Typeface.BOLD),
}
