package unnamed

import android.animation.ValueAnimator
import android.view.View
import component.CollapsibleLayout

/**
 * The toggle button of a [CollapsibleLayout]: flips its collapsed state and animates the content
 * height over 500 ms, from the measured height to 0 when collapsing and from 0 to the content's
 * full height when expanding. The toggle icon follows the new state as the animation starts.
 */
class CollapsibleToggleClickListener(private val layout: CollapsibleLayout) : View.OnClickListener {
    override fun onClick(v: View) {
        val wasCollapsed = layout.collapsed
        layout.collapsed = !wasCollapsed
        val content = layout.contentView
        val animator = if (!wasCollapsed) {
            ValueAnimator.ofInt(content.measuredHeight, 0)
        } else {
            // Measured again with an unbounded height, so the expansion reaches the content's full
            // height rather than the 0 left by collapsing.
            content.measure(
                View.MeasureSpec.makeMeasureSpec(content.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            ValueAnimator.ofInt(0, content.measuredHeight)
        }
        animator.addUpdateListener { animation ->
            content.layoutParams.height = animation.animatedValue as Int
            content.requestLayout()
        }
        animator.duration = 500L
        animator.start()
        layout.updateToggleIcon()
    }
}
