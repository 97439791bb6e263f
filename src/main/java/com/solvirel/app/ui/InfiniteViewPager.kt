/*
 * A view pager that, with a RepeatingPagerAdapter, scrolls past both ends. Requested positions are
 * shifted by 100 times the real page count, and getCurrentItem maps the underlying position back
 * to a real index. onMeasure sizes the pager once to its tallest child and reuses that height
 * until setAdapter clears it.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

import unnamed.RepeatingPagerAdapter
import unnamed.yxc

class InfiniteViewPager(context: Context?, attrs: AttributeSet?) : CustomDurationViewPager(context, attrs) {

    var cachedHeightSpec: Int? = null
    private val offsetAmount: Int
        get() {
            val adapter = adapter
            return if (adapter != null && adapter.count != 0 && adapter is RepeatingPagerAdapter) {
                // For example, 5 real pages give an offset of 500. Any other adapter, or an empty
                // one, gives 0.
                adapter.wrappedAdapter.count * 100
            } else 0
        }

    override fun getCurrentItem(): Int {
        val adapter = adapter
        return when {
            adapter == null -> 0
            // An empty adapter reports the raw position unchanged.
            adapter.count == 0 -> super.getCurrentItem()
            adapter is RepeatingPagerAdapter -> {
                val realCount = adapter.wrappedAdapter.count
                // With 5 real pages, offset 500 and an underlying position of 497: -3 % 5 is -3,
                // adding 5 gives 2, and 2 % 5 is 2. The extra + realCount keeps the result from
                // going negative.
                if (realCount == 0) super.getCurrentItem()
                else ((super.getCurrentItem() - offsetAmount) % realCount + realCount) % realCount
            }
            else -> super.getCurrentItem()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val heightSpec = cachedHeightSpec

        // The first pass measures with the incoming spec and only records the tallest child's
        // height. That exact height is applied from the next measure pass onward.
        if (heightSpec == null) {
            adapter?.notifyDataSetChanged()

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Find the tallest child
            var maxChildHeight = 0
            var i = 0
            val n = childCount
            while (i < n) {
                val child = getChildAt(i)
                // UNSPECIFIED lets each child report its natural height, not one limited by the
                // pager.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

                val childHeight = child.measuredHeight
                if (childHeight > maxChildHeight) {
                    maxChildHeight = childHeight
                }

                i++
            }

            val heightMeasureSpecToUse = View.MeasureSpec.makeMeasureSpec(maxChildHeight, View.MeasureSpec.EXACTLY)
            cachedHeightSpec = heightMeasureSpecToUse

        } else {
            super.onMeasure(widthMeasureSpec, heightSpec)
        }
    }

    override fun setAdapter(adapter: yxc?) {
        super.setAdapter(adapter)
        // Clearing the cache makes the next measure recompute the height for the new pages.
        cachedHeightSpec = null
        requestLayout()
    }

    override fun setCurrentItem(item: Int) {
        // The one-argument form always scrolls smoothly.
        setCurrentItem(item, true)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val adapter = adapter
        // With no adapter, the request is dropped.
        if (adapter != null) {
            if (adapter.count == 0) {
                super.setCurrentItem(item, smoothScroll)
            } else {

                val offsetAmount = this.offsetAmount
                // Needs a RepeatingPagerAdapter whose wrapped adapter has pages. Any other
                // non-empty adapter gives an offset of 0, and the item is used as is. With
                // offset 500, item 3 becomes 503.
                var index = if (offsetAmount == 0) item else item % offsetAmount

                // An item that is already shifted is not shifted again: 503 % 500 gives 3, which
                // becomes 503 again.
                index += offsetAmount
                super.setCurrentItem(index, smoothScroll)
            }
        }
    }
}
