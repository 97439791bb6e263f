/*
 * A staggered grid of category items: styled attributes set its layout, and assigning categoryList
 * sets its content. Every constructor calls applyAttributes, which sets the layout manager, a
 * divider between items, a divider between spans when there are several, and, outside
 * layout-editor previews, the adapter and a scroll listener. Assigning categoryList diffs the
 * adapter's current items against the new list and sends only the changes. The click listener and
 * the parent adapter are passed on to the same internal adapter.
 */
package com.solvirel.app.discover_modules.interests_carousel

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.solvirel.app.reader0.docs.R

import unnamed.CategoriesAdapter
import unnamed.CategoryDiffCallback
import unnamed.CategoryItem
import unnamed.ModuleScrollListener
import unnamed.OnCategoryClickListener
import unnamed.ThumbnailStyleable
import unnamed.ViewEventLoggingAdapter

/**
 * A recycler view whose content (categories) shall be provided through [categoryList].
 */
class CategoriesCarouselView : RecyclerView {

    /**
     * One adapter per view, created with it and shared by the listener setter, categoryList and
     * setParentAdapter.
     */
    private val adapter = CategoriesAdapter()

    /**
     * Without attributes the defaults are 0, which is StaggeredGridLayoutManager.HORIZONTAL, and
     * one span: a single horizontal row.
     */
    private var orientation: Int = 0

    private var spanCount: Int = 1

    var onItemClickListener: OnCategoryClickListener? = null
        set(value) {
            // The listener is forwarded to the adapter, so it always holds the current one;
            // assigning null clears it there too.
            field = value
            adapter.clickListener = value
        }

    /**
     * Returns the number of categories in the adapter.
     */
    val itemCount: Int
        get() = adapter.items.size

    var categoryList: List<CategoryItem> = emptyList()
        set(value) {
            field = value
            // The diff must be computed against adapter.items before they are replaced; assigning
            // first would compare the new list with itself and dispatch no changes. The true
            // argument turns on move detection.
            val diffCallback = CategoryDiffCallback(adapter.items, value)
            val result = DiffUtil.calculateDiff(diffCallback, true)
            // New items are set before dispatch, so the adapter binds the new data as the change
            // notifications arrive.
            adapter.items = value
            result.dispatchUpdatesTo(adapter)
        }

    constructor(context: Context) : super(context) {
        // Null attributes and a zero style leave the field defaults in place.
        applyAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, ThumbnailStyleable.LAYOUT_ATTRS,
                defStyleAttr, 0)

        // index 0: orientation, index 1: span count
        orientation = a.getInt(0, orientation)
        spanCount = a.getInt(1, spanCount)
        // The TypedArray is recycled once both values are read; it must not be used after this.
        a.recycle()
        val lm = StaggeredGridLayoutManager(spanCount, orientation)
        layoutManager = lm

        // DividerItemDecoration takes the same 0/1 orientation values, so items along the scroll
        // axis get a divider; a missing drawable skips it.
        val divider = ContextCompat.getDrawable(this.context, R.drawable.pill_carousel_divider_between_items)
        if (divider != null) {
            val dividerItemDecoration = DividerItemDecoration(this.context, orientation)
            dividerItemDecoration.setDrawable(divider)
            addItemDecoration(dividerItemDecoration)
        }

        if (spanCount > 1) {
            val spanDivider = ContextCompat.getDrawable(this.context, R.drawable.pill_carousel_divider_between_spans)
            if (spanDivider != null) {
                // The span divider uses the cross axis. With a horizontal grid of two spans, it
                // separates the two rows rather than neighbors within a row.
                val spanDividerItemDecoration = DividerItemDecoration(this.context, if (orientation == StaggeredGridLayoutManager.HORIZONTAL) StaggeredGridLayoutManager.VERTICAL else StaggeredGridLayoutManager.HORIZONTAL)
                spanDividerItemDecoration.setDrawable(spanDivider)
                addItemDecoration(spanDividerItemDecoration)
            }
        }

        // In the layout editor no adapter or scroll listener is attached, so previews show no
        // categories.
        if (!isInEditMode) {
            adapter.also {
                setAdapter(it)
                // The adapter gets a back-reference to this view.
                it.recyclerView = this
            }

            addOnScrollListener(ModuleScrollListener(adapter))
        }
    }

    fun setParentAdapter(parentAdapter: ViewEventLoggingAdapter, dataIndex: Int) {
        // Both arguments are forwarded unchanged; the view keeps no copy.
        adapter.setParentAdapter(parentAdapter, dataIndex)
    }

}
