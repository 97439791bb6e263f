/*
 * A LinearLayout of buttons that sets them in a row when they fit and stacks them vertically when
 * they do not. onMeasure first measures with at most the available width. If the row reports
 * MEASURED_STATE_TOO_SMALL, it stacks and measures again with the original spec. lastSize keeps
 * the previous width, so a wider pass returns a stacked layout to a row before measuring.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import unnamed.ChildViewIterable

class SolvirelCTAButtonLayout : LinearLayout {
    private var stacked: Boolean = false
    private var lastSize: Int = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private fun setStacked(stacked: Boolean) {
        if (stacked != this.stacked) {
            this.stacked = stacked

            // Each mode switch reverses the child order, so the last button in a row becomes the
            // top of the stack and switching back restores the original order.
            val views = ArrayList<View>()
            for (view in ChildViewIterable(this)) {
                views.add(view)
            }
            removeAllViews()
            for (i in views.size - 1 downTo 0) {
                addView(views[i])
            }
        }

        orientation = if (stacked) {
            LinearLayout.VERTICAL
        } else {
            LinearLayout.HORIZONTAL
        }

        gravity = if (stacked) {
            Gravity.END
        } else {
            Gravity.BOTTOM
        }
    }

    override fun getMinimumHeight(): Int {
        // Clamps to zero so a negative minimum height is never reported.
        return Math.max(0, super.getMinimumHeight())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // If we're getting wider but we're currently stacked, then switch to not stacked
        if (widthSize > lastSize && orientation == LinearLayout.VERTICAL) {
            setStacked(false)
        }

        lastSize = widthSize
        var measureAgain = false

        // Measure as wide as the width measure spec, but also record whether the new width made it
        // so that it had to stack.
        var initialWidthMeasureSpec = widthMeasureSpec
        if (orientation != LinearLayout.VERTICAL && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            measureAgain = true
            // An AT_MOST spec lets LinearLayout flag a too-small width instead of fitting the
            // children into exactly widthSize.
            initialWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
        }

        // The actual measure
        super.onMeasure(initialWidthMeasureSpec, heightMeasureSpec)

        // If the horizontal layout didn't fit, stack
        if (orientation != LinearLayout.VERTICAL && (measuredWidthAndState and View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL) {
            setStacked(true)
            measureAgain = true
        }

        if (measureAgain) {
            // The second pass uses the original spec so the final size honours an exact width.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
