package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.solvirel.app.viewer.LoadingFragment

/**
 * The reader's loading page: once its outline is laid out, the wiper sweeps across it and back
 * for as long as the page shows.
 */
class WindshieldWiperAnimation(private val target: LoadingFragment) : Runnable {
    override fun run() {
        target.run {
            // Matches the wiper's height to the outline before animating it.
            val layoutParams = windshieldWiper.layoutParams
            layoutParams.height = outline.height
            windshieldWiper.layoutParams = layoutParams
            // Each pass moves the wiper by the outline width minus its own width, e.g. 300
            // and 40 give 260 px. A pass lasts 900 ms and the animation reverses forever.
            ObjectAnimator.ofFloat(
                windshieldWiper,
                View.TRANSLATION_X,
                windshieldWiper.translationX + (outline.width - windshieldWiper.width)
            ).apply {
                duration = 900
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }
        }.start()
    }
}
