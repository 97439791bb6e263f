package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import component.RoundedFrameLayout

/**
 * Outline of the app's clipped layouts. [kind] tells the callers apart (0 the bordered layouts,
 * whose outline follows their background, 2 [RoundedFrameLayout]).
 *
 * For a RoundedFrameLayout the outline is a rounded rectangle of its cornerRadius. Its `side`
 * ("top", "bottom", "left", "right", "start" or "end") limits the rounding to the two corners of
 * that side: the rectangle is stretched past the opposite edge by the radius, so only that side's
 * corners fall inside the view. Any other or no side rounds all four corners.
 */
class RoundedOutlineProvider(private val kind: Int, private val owner: Any) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val frame = owner as? RoundedFrameLayout
        if (kind != 2 || frame == null) {
            BACKGROUND.getOutline(view, outline)
            return
        }
        val width = view.width
        val height = view.height
        val radius = frame.cornerRadius
        val extra = Math.ceil(radius.toDouble()).toInt()
        val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        when (frame.side) {
            "top" -> outline.setRoundRect(0, 0, width, height + extra, radius)
            "bottom" -> outline.setRoundRect(0, -extra, width, height, radius)
            "left" -> outline.setRoundRect(0, 0, width + extra, height, radius)
            "right" -> outline.setRoundRect(-extra, 0, width, height, radius)
            "start" -> if (rtl) {
                outline.setRoundRect(-extra, 0, width, height, radius)
            } else {
                outline.setRoundRect(0, 0, width + extra, height, radius)
            }
            "end" -> if (rtl) {
                outline.setRoundRect(0, 0, width + extra, height, radius)
            } else {
                outline.setRoundRect(-extra, 0, width, height, radius)
            }
            else -> outline.setRoundRect(0, 0, width, height, radius)
        }
    }
}
