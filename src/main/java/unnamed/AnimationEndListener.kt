package unnamed

import android.view.animation.Animation

/**
 * Wraps the listener of a jump-back tab slide-in (side 0: from the left, 1: from the right): the
 * slide's end clears the finished animation off the tab, then the wrapped listener is told.
 */
class AnimationEndListener(
    private val listener: Animation.AnimationListener?,
    private val controller: JumpBackTabController,
    private val side: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        listener?.onAnimationStart(animation)
    }

    override fun onAnimationEnd(animation: Animation?) {
        controller.tab.clearAnimation()
        listener?.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animation?) {
        listener?.onAnimationRepeat(animation)
    }
}
