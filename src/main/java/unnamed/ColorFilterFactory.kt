/*
 * Wraps a colour and a blend mode's PorterDuff mode in a PorterDuffColorFilter for tinting
 * drawables.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter

/** Tint filters for drawables. */
object ColorFilterFactory {
    @JvmStatic
    fun create(color: Int, mode: ColorBlendMode): ColorFilter = PorterDuffColorFilter(color, mode.mode)
}
