package unnamed

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.solvirel.app.ui.FollowIcon

/** Shrinks the follow icon's star as its spring is pressed (to 80% at full press). */
class SpringUpdateListener(private val icon: FollowIcon) : SimpleSpringListener() {

    override fun onSpringUpdate(spring: Spring) {
        val scale = (1.0 - spring.currentValue * 0.2).toFloat()
        icon.iconView.scaleX = scale
        icon.iconView.scaleY = scale
    }
}
