package unnamed

import android.view.animation.Animation

/** Once the jump-back tab has slid out, slides it in again with slideIn (on its new side). */
class SlideInListener(
    private val controller: JumpBackTabController,
    private val slideIn: (Animation.AnimationListener?) -> Unit,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        controller.tab.clearAnimation()
        slideIn(null)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
