/*
 * Drives a jump-back tab view that can sit on the left or right edge or be dismissed, and keeps
 * its position label in step with that side. The show methods record the wanted side and label,
 * then either slide the tab in at once or pass the slide-in as a listener to the slide-out from
 * its current side. Two placements are tracked: the controller's target placement and the tab's
 * own current horizontalPlacement. All six animations are loaded once from the tab's context and
 * reused on each call.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.viewer.JumpBackTab

class JumpBackTabController(val tab: JumpBackTab) {

    // region Fields

    var animationsEnabled: Boolean = false
    val fadeIn: Animation = AnimationUtils.loadAnimation(this.tab.context, R.anim.fade_in_quickly)
    val fadeOut: Animation = AnimationUtils.loadAnimation(this.tab.context, R.anim.fade_out_quickly)
    val slideInFromLeft: Animation = AnimationUtils.loadAnimation(this.tab.context, R.anim.jump_back_tab_slide_in_from_left)
    val slideOutToLeft: Animation = AnimationUtils.loadAnimation(this.tab.context, R.anim.jump_back_tab_slide_out_to_left)
    val slideInFromRight: Animation = AnimationUtils.loadAnimation(this.tab.context, R.anim.jump_back_tab_slide_in_from_right)
    val slideOutToRight: Animation = AnimationUtils.loadAnimation(this.tab.context, R.anim.jump_back_tab_slide_out_to_right)

    var positionLabel: String = ""
    /**
     * Starts as null, so the first showLeft or showRight always passes its guard.
     */
    var showChapter: Boolean? = null
    /**
     * The side the controller last asked for; the tab's horizontalPlacement is where it currently
     * is.
     */
    var placement: HorizontalPlacement = HorizontalPlacement.DISMISSED

    // endregion

    fun dismiss() {
        // Picks the slide-out from the side the tab is on now; a tab already dismissed gets no
        // animation.
        when (this.tab.horizontalPlacement) {
            HorizontalPlacement.LEFT -> dismissToLeft(null)
            HorizontalPlacement.RIGHT -> dismissToRight(null)
            HorizontalPlacement.DISMISSED -> {
            }
        }
        // Both placements are reset so that a later show call counts as a change and slides the
        // tab in again.
        placement = HorizontalPlacement.DISMISSED
        this.tab.horizontalPlacement = placement
        this.tab.visibility = View.GONE
    }

    /**
     * The listener is attached to the shared animation, so it replaces any listener set by an
     * earlier call.
     */
    fun dismissToLeft(listener: AnimationListener?) {
        if (this.animationsEnabled) {
            this.slideOutToLeft.setAnimationListener(listener)
            this.tab.startAnimation(this.slideOutToLeft)
        }
    }

    fun dismissToRight(listener: AnimationListener?) {
        if (this.animationsEnabled) {
            this.slideOutToRight.setAnimationListener(listener)
            this.tab.startAnimation(this.slideOutToRight)
        }
    }

    // Slides the tab out of its current side first, then slides it in on the left
    fun showLeft(positionLabel: String) {
        // Repeated calls are skipped. For example, showLeft("12") twice in a row does work only
        // once, while a later showRight("12") still runs because the placement differs.
        if (this.positionLabel != positionLabel
            || this.placement != HorizontalPlacement.LEFT
            || this.showChapter != false) {
            this.positionLabel = positionLabel
            this.placement = HorizontalPlacement.LEFT
            this.showChapter = false
            // With no current side there is nothing to slide out, so the tab slides in right away.
            when (this.tab.horizontalPlacement) {
                HorizontalPlacement.LEFT -> {
                    this.dismissToLeft(SlideInListener(this, this::slideInLeft))
                }
                HorizontalPlacement.RIGHT -> {
                    this.dismissToRight(SlideInListener(this, this::slideInLeft))
                }
                HorizontalPlacement.DISMISSED -> {
                    this.slideInLeft(null)
                }
            }
            ViewUtils.setVisible(this.tab, true)
        }
    }

    // Slides the tab out of its current side first, then slides it in on the right
    fun showRight(positionLabel: String) {
        if (this.positionLabel != positionLabel
            || this.placement != HorizontalPlacement.RIGHT
            || this.showChapter != false) {
            this.positionLabel = positionLabel
            this.placement = HorizontalPlacement.RIGHT
            this.showChapter = false
            when (this.tab.horizontalPlacement) {
                HorizontalPlacement.LEFT -> {
                    this.dismissToLeft(SlideInListener(this, this::slideInRight))
                }
                HorizontalPlacement.RIGHT -> {
                    this.dismissToRight(SlideInListener(this, this::slideInRight))
                }
                HorizontalPlacement.DISMISSED -> {
                    this.slideInRight(null)
                }
            }
            ViewUtils.setVisible(this.tab, true)
        }
    }

    fun slideInLeft(listener: AnimationListener?) {
        // Sets the tab's state to expanded before it appears, whether or not animations are
        // enabled.
        expand(this)
        if (this.animationsEnabled) {
            this.slideInFromLeft.setAnimationListener(AnimationEndListener(listener, this, 0))
            this.tab.startAnimation(this.slideInFromLeft)
        }
        // The placement and labels are applied at once, without waiting for the slide-in animation
        // to end.
        this.tab.horizontalPlacement = HorizontalPlacement.LEFT
        this.tab.setPositionLabel(this.positionLabel)
        this.tab.setChapterLabel(null)
        // The show methods set showChapter to false before calling this, so a value is present on
        // that path.
        this.tab.shouldShowChapter = this.showChapter!!
    }

    fun slideInRight(listener: AnimationListener?) {
        expand(this)
        if (this.animationsEnabled) {
            this.slideInFromRight.setAnimationListener(AnimationEndListener(listener, this, 1))
            this.tab.startAnimation(this.slideInFromRight)
        }
        this.tab.horizontalPlacement = HorizontalPlacement.RIGHT
        this.tab.setPositionLabel(this.positionLabel)
        this.tab.setChapterLabel(null)
        this.tab.shouldShowChapter = this.showChapter!!
    }

    companion object {
        /**
         * Shared by both slide-in methods.
         */
        private fun expand(controller: JumpBackTabController) {
            controller.tab.state = TabState.EXPANDED
        }
    }

}
