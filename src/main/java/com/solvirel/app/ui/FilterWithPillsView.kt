/*
 * A filter view built on the filter_with_title_view layout, with the separator always hidden. It
 * wires the filter icon's click listener and, for an empty filter list, clears the pills, hides
 * the bottom items and shows the plain filter label.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.LayoutRes
import com.solvirel.app.reader0.docs.R
import unnamed.CollectionErrors
import unnamed.FilterTapListener

class FilterWithPillsView : FilterWithPillsBase {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    @LayoutRes
    override fun getLayoutId() : Int {
        return R.layout.filter_with_title_view
    }

    /**
     * super.initView runs first so that filterSeparator is bound before it is hidden.
     */
    override fun initView() {
        super.initView()
        filterSeparator.visibility = View.GONE
    }

    fun setFilterButtonClickListener(clickListener: View.OnClickListener) {
        filterIcon.setOnClickListener(clickListener)
    }

    fun setupFilterPills(selectedFilters: List<Any>, onFilterTapListener: FilterTapListener) {
        filterPillsContainer.removeAllViews()
        // No filter element can exist at runtime; any element is rejected
        val iterator = selectedFilters.iterator()
        if (iterator.hasNext()) {
            throw CollectionErrors.unexpectedElement(iterator)
        }

        // Reached only with an empty list, so the bottom items are always hidden here.
        filterBottomItems.visibility = View.GONE

        setupFilterText(selectedFilters)
    }

    /**
     * Accepts null as well as an empty list; either way the label is set with a count of 0.
     */
    private fun setupFilterText(selectedFilters: List<Any>?) {
        val iterator = selectedFilters?.iterator()
        if (iterator != null && iterator.hasNext()) {
            throw CollectionErrors.unexpectedElement(iterator)
        }
        filterIcon.setFilterCountText(0)
    }
}
