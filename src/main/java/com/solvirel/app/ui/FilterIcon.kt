/*
 * A horizontal, centered layout, inflated from filter_icon_layout, whose text shows either the
 * plain filter label or a count of active filters.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R

class FilterIcon : LinearLayout {

    private lateinit var filterText: TextView

    constructor(context: Context) : super(context) { initView() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initView() }

    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.filter_icon_layout, this, true)
        filterText = findViewById(R.id.filterText)
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
    }

    /**
     * A count of 0 shows the plain filter label, while 3 fills num_filters with "3". Strings come
     * from the application instance, not from the view's context.
     */
    fun setFilterCountText(filterCount: Int = 0) {
        filterText.text = if (filterCount == 0) {
            SolvirelApp.instance.getString(R.string.filter)
        } else {
            SolvirelApp.instance.getString(R.string.num_filters, filterCount.toString())
        }
    }
}
