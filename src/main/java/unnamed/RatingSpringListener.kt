package unnamed

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring

/** A thumb's spring (index 0 up, 1 down) of a LeaveRatingView moved: the icon follows its scale. */
class RatingSpringListener(private val index: Int, private val view: LeaveRatingView) : SimpleSpringListener() {
    override fun onSpringUpdate(spring: Spring) {
        val icon = (if (index == 0) view.primaryIcon else view.secondaryIcon) ?: return
        val scale = spring.currentValue.toFloat()
        icon.scaleX = scale
        icon.scaleY = scale
    }
}
