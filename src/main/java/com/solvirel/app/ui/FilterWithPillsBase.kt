/*
 * Base for filter views whose subclass picks the layout through getLayoutId. That layout is
 * inflated in every constructor and must contain the four ids bound in initView. Because this runs
 * during base construction, getLayoutId and any override of initView must not rely on state the
 * subclass initializes later.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.solvirel.app.reader0.docs.R

abstract class FilterWithPillsBase : LinearLayout {

    constructor(context: Context) : super(context) { initView() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initView() }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        // findViewById returns null for a missing id, and assigning that to these non-null
        // properties fails at runtime.
        filterIcon = findViewById(R.id.filterIcon)
        filterBottomItems = findViewById(R.id.filterBottomItems)
        filterPillsContainer = findViewById(R.id.filterPillsContainer)
        filterSeparator = findViewById(R.id.filterSeparator)
        orientation = VERTICAL
    }

    lateinit var filterIcon: FilterIcon
    lateinit var filterBottomItems: View
    lateinit var filterPillsContainer: ViewGroup
    lateinit var filterSeparator: View
}
