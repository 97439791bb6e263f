package component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ChildViewIterable
import unnamed.IntHolder
import unnamed.ViewStyleables

/**
 * Wraps children into rows by rewriting every child's layout params and constraints on each
 * measure pass.
 */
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

    /**
     * Every pass gives each child a freshly generated id and new layout params. Ids or params set
     * on children elsewhere are replaced.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)

        if (childCount != 0) {
            var remainingWidth = 0
            // Children are measured unbounded, so each takes its wrap-content size regardless of
            // this layout's width.
            val measurementSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            var mView = 0
            // Holds the id of the previous child in the current row, with 0 marking a row start.
            // mView holds the id the current row is placed below, or 0 for the first row.
            val mViewLocked = IntHolder(0)
            var mLastView = getChildAt(0)

            // Chains children left to right; a child that does not fit starts a new row
            // below the tallest child of the previous row.
            for (view in ChildViewIterable(this)) {
                // The first child of a row gets no left spacing.
                val mndash = if (mViewLocked.value == 0) 0 else horizontalSpacing
                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = mndash
                }
                if (mViewLocked.value == 0) {
                    mLastView = view
                }

                view.id = View.generateViewId()
                view.layoutParams = layoutParams
                view.measure(measurementSpec, measurementSpec)

                val totalWidth = remainingWidth + mndash + view.measuredWidth
                if (totalWidth > width) {
                    // A child that starts a row never wraps, even when it alone is wider than the
                    // layout.
                    if (mViewLocked.value != 0) {
                        mViewLocked.value = 0
                        mView = mLastView.id
                        mLastView = view
                        layoutParams.leftMargin = 0
                        remainingWidth = 0
                    }
                }

                if (view.measuredHeight > mLastView.measuredHeight) {
                    mLastView = view
                }

                if (mView == 0) {
                    layoutParams.topToTop = 0
                    layoutParams.topToBottom = -1
                } else {
                    layoutParams.topToTop = -1
                    layoutParams.topToBottom = mView
                }

                if (mViewLocked.value == 0) {
                    layoutParams.leftToLeft = 0
                    layoutParams.leftToRight = -1
                } else {
                    layoutParams.leftToLeft = -1
                    layoutParams.leftToRight = mViewLocked.value
                }

                // Every child, first row included, gets the vertical spacing as its top margin.
                layoutParams.topMargin = verticalSpacing
                view.layoutParams = layoutParams
                mViewLocked.value = view.id
                // Width used so far in the current row.
                remainingWidth += layoutParams.leftMargin + view.measuredWidth
            }

            requestLayout()
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
