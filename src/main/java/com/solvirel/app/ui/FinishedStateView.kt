/*
 * A horizontal layout inflated from finished_state, holding an icon and a message whose text
 * setFinishedText replaces.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView

class FinishedStateView : LinearLayout {

    private lateinit var icon: SolvirelImageView
    private lateinit var message: TextView

    constructor(context: Context) : super(context) { initView() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) { initView() }

    /**
     * Runs in every constructor, so message is bound before setFinishedText can be called.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.finished_state, this, true)
        orientation = HORIZONTAL
        icon = findViewById(R.id.finishedStateIcon)
        message = findViewById(R.id.finishedStateText)
    }

    fun setFinishedText(finished: String) {
        message.text = finished
    }
}
