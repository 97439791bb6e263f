package unnamed

import android.view.View
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring

/**
 * Press feedback of a button driven by a spring: at spring value 0 the view has its normal size,
 * at 1 (pressed) it is shrunk by [PRESSED_SHRINK]; values in between (and the spring's overshoot)
 * scale it linearly.
 */
class ViewSpringListener(private val spring: Spring, private val view: View) : SimpleSpringListener() {

    override fun onSpringUpdate(spring: Spring) {
        val scale = (1.0 - spring.currentValue * PRESSED_SHRINK).toFloat()
        view.scaleX = scale
        view.scaleY = scale
    }

    override fun onSpringAtRest(spring: Spring) {
        if (spring.endValue == 0.0) {
            view.scaleX = 1f
            view.scaleY = 1f
        }
    }

    companion object {
        const val PRESSED_SHRINK = 0.1
    }
}
