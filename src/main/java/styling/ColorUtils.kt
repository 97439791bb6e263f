package styling

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

/**
 * Color helpers for the survey views.
 */
object ColorUtils {
    /**
     * Black on light colors and white on dark ones, picked by relative luminance.
     */
    @JvmStatic
    @ColorInt
    fun contrastColor(@ColorInt background: Int): Int =
        if (androidx.core.graphics.ColorUtils.calculateLuminance(background) > 0.5) Color.BLACK else Color.WHITE

    /**
     * The color with its alpha replaced by opacity (0 transparent to 1 opaque).
     */
    @JvmStatic
    @ColorInt
    fun withOpacity(@ColorInt color: Int, @FloatRange(from = 0.0, to = 1.0) opacity: Float): Int =
        androidx.core.graphics.ColorUtils.setAlphaComponent(color, (opacity.coerceIn(0f, 1f) * 255).toInt())
}
