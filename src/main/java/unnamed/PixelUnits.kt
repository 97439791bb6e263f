package unnamed

import android.content.res.Resources
import kotlin.math.roundToInt

/** Screen units for views that draw themselves: density-independent pixels to pixels, rounding. */
object PixelUnits {
    /** [dp] density-independent pixels in pixels, on this device's screen. */
    @JvmStatic
    fun toPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /** [value] rounded to the nearest whole pixel. */
    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()
}
