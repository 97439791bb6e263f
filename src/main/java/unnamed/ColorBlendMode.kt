package unnamed

import android.graphics.PorterDuff

/** How a tint colour is blended with what it is drawn over. */
enum class ColorBlendMode(val mode: PorterDuff.Mode) {
    SRC_IN(PorterDuff.Mode.SRC_IN),
    SRC_ATOP(PorterDuff.Mode.SRC_ATOP),
    MULTIPLY(PorterDuff.Mode.MULTIPLY),
}
