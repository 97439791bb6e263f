/*
 * Draws one dot per page of a ViewPager, filling the current one. setViewPager attaches an
 * internal page listener that records the selected page and redraws before forwarding each event
 * to the optional external listener, so that listener sees the dots already updated. Size and
 * drawing both read the page count live from the pager's adapter, giving zero dots when there is
 * no pager or adapter.
 */
package component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.max
import kotlin.math.min

/**
 * A row of dots, one per page of a ViewPager, the current page's filled. [setViewPager] ties it to
 * the pager; page changes also go to the listener given to [setOnPageChangeListener].
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Dot radius 4 dp and gap 8 dp: at density 2, radius 8 px and gap 16 px.
     */
    private val density = resources.displayMetrics.density
    private val radius = 4f * density
    private val gap = 8f * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    private var pager: ViewPager? = null
    private var externalListener: ViewPager.OnPageChangeListener? = null
    private var selected = 0

    /**
     * All three events are passed on; only onPageSelected changes the indicator itself.
     */
    private val pagerListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            externalListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            selected = position
            invalidate()
            externalListener?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            externalListener?.onPageScrollStateChanged(state)
        }
    }

    /** Shows the pages of [viewPager] (whose adapter must be set), following its page changes. */
    fun setViewPager(viewPager: ViewPager) {
        // Detaches from the previous pager so it no longer moves these dots.
        pager?.removeOnPageChangeListener(pagerListener)
        pager = viewPager
        viewPager.addOnPageChangeListener(pagerListener)
        selected = viewPager.currentItem
        // The page count may differ, so the width is measured again as well as redrawn.
        requestLayout()
        invalidate()
    }

    /** Hears the tied pager's page changes, after the dots have been updated. */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        externalListener = listener
    }

    private val pageCount: Int get() = pager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        // Width is count diameters plus the gaps between them: 3 pages at density 2 give 3·16 +
        // 2·16 = 80 px.
        val wanted = if (count == 0) 0f else count * 2 * radius + (count - 1) * gap
        val width = resolveSize((wanted + paddingLeft + paddingRight).toInt(), widthMeasureSpec)
        // Height is one dot diameter plus the vertical padding.
        val height = resolveSize((2 * radius + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) {
            return
        }
        val rowWidth = count * 2 * radius + (count - 1) * gap
        val contentWidth = width - paddingLeft - paddingRight
        // Centres the row in the space between the paddings: content 120 px and row 80 px put the
        // first centre at paddingLeft + 20 + 8. A row wider than the space starts at the left
        // padding.
        var cx = paddingLeft + max(0f, (contentWidth - rowWidth) / 2f) + radius
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        // Keeps the filled dot on the last page if the selected index is beyond the current count.
        val current = min(selected, count - 1)
        for (i in 0 until count) {
            canvas.drawCircle(cx, cy, radius, if (i == current) selectedPaint else unselectedPaint)
            // Each next centre is one diameter plus one gap further right (32 px at density 2).
            cx += 2 * radius + gap
        }
    }
}
