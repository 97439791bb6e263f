/*
 * A frame inflated from filter_section_header_layout whose text view shows the header text given
 * to setText.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.solvirel.app.reader0.docs.R

class FilterSectionHeaderView : FrameLayout {

    private lateinit var sectionHeaderText: TextView

    constructor(context: Context) : super(context) { initView() }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initView() }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initView() }

    /**
     * Runs in every constructor, so sectionHeaderText is bound before setText can be called.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.filter_section_header_layout, this, true)
        sectionHeaderText = findViewById(R.id.sectionHeaderText)
    }

    fun setText(text: String) {
        sectionHeaderText.text = text
    }
}
