/*
 * A ConstraintLayout that wraps its children into rows like text. On every measure pass it
 * rebuilds each child's constraints, so a child sits to the right of the previous one, or starts a
 * new row below the tallest child of the row before when it would overflow the width. Spacing
 * between items and between rows comes from styled attributes read once in init. After the
 * constraints are rewritten, ConstraintLayout's own measuring positions the children.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ChildViewIterable
import unnamed.IntHolder
import unnamed.ViewStyleables

class FlowLayout @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var horizontalSpacing = 0
    private var verticalSpacing = 0

    init {
        context.obtainStyledAttributes(attrs, ViewStyleables.FlowLayout, 0, 0)
            .apply {
                try {
                    // Dimensions are read by index from ViewStyleables.FlowLayout; when an
                    // attribute is absent, the 0 default stays.
                    horizontalSpacing = getDimensionPixelOffset(
                        4,
                        horizontalSpacing
                    )

                    verticalSpacing = getDimensionPixelOffset(
                        7,
                        verticalSpacing
                    )
                } finally {
                    recycle()
                }
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Taken from the spec whatever its mode; with a size of 0, every child after a row's first
        // overflows, so each child gets its own row.
        val width = MeasureSpec.getSize(widthMeasureSpec)

        if (childCount != 0) {
            var rowWidth = 0
            val measurementSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            // The id of the previous row's tallest child, which the current row is placed below, or 0
            // for the first row.
            var previousRowTallestId = 0
            // The id of the previous child in the current row, with 0 marking a row start.
            val previousInRowId = IntHolder(0)
            var tallestInRow = getChildAt(0)

            // Chains children left to right; a child that does not fit starts a new row
            // below the tallest child of the previous row.
            for (view in ChildViewIterable(this)) {
                val leftSpacing = if (previousInRowId.value == 0) 0 else horizontalSpacing
                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = leftSpacing
                }
                if (previousInRowId.value == 0) {
                    tallestInRow = view
                }

                // Each pass gives every child a fresh generated id and new layout params,
                // overwriting any set elsewhere, so constraints only refer to ids from this pass.
                view.id = View.generateViewId()
                view.layoutParams = layoutParams
                // Measured unbounded in both directions to get the child's natural size before
                // deciding whether it fits.
                view.measure(measurementSpec, measurementSpec)

                val totalWidth = rowWidth + leftSpacing + view.measuredWidth
                // Example: width 300, spacing 8, children 100 wide. The second fits at
                // 100+8+100=208; the third would reach 316, so it starts a new row at left 0 and
                // rowWidth restarts. A row's first child never wraps, so an overly wide child
                // stays alone in its row.
                if (totalWidth > width) {
                    if (previousInRowId.value != 0) {
                        previousInRowId.value = 0
                        previousRowTallestId = tallestInRow.id
                        tallestInRow = view
                        layoutParams.leftMargin = 0
                        rowWidth = 0
                    }
                }

                if (view.measuredHeight > tallestInRow.measuredHeight) {
                    tallestInRow = view
                }

                if (previousRowTallestId == 0) {
                    layoutParams.topToTop = LayoutParams.PARENT_ID
                    layoutParams.topToBottom = LayoutParams.UNSET
                } else {
                    layoutParams.topToTop = LayoutParams.UNSET
                    layoutParams.topToBottom = previousRowTallestId
                }

                if (previousInRowId.value == 0) {
                    layoutParams.leftToLeft = LayoutParams.PARENT_ID
                    layoutParams.leftToRight = LayoutParams.UNSET
                } else {
                    layoutParams.leftToLeft = LayoutParams.UNSET
                    layoutParams.leftToRight = previousInRowId.value
                }

                // Every child, first row included, gets the vertical spacing as its top margin.
                layoutParams.topMargin = verticalSpacing
                view.layoutParams = layoutParams
                previousInRowId.value = view.id
                rowWidth += layoutParams.leftMargin + view.measuredWidth
            }

            requestLayout()
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
