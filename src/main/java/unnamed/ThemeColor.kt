package unnamed

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/**
 * One colour of a reader theme's palette, an ARGB value. [resolve] gives the colour int to paint
 * with; [tintList] the same colour as a single-state ColorStateList for tints.
 */
class ThemeColor(@ColorInt private val argb: Int) {
    @ColorInt
    fun resolve(): Int = argb

    /** The same colour as resolve(). */
    fun toColorInt(): Int = argb

    val tintList: ColorStateList
        get() = ColorStateList.valueOf(argb)

    override fun equals(other: Any?): Boolean = other is ThemeColor && other.argb == argb

    override fun hashCode(): Int = argb

    override fun toString(): String = "ThemeColor(#%08X)".format(argb)
}
