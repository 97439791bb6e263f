/*
 * A tooltip whose content layout is view_generic_tooltip. It shows a title, an optional subtitle
 * and a close button that runs a caller-supplied callback. Every constructor installs a
 * ConsumeTouchListener on the tooltip itself.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.solvirel.app.reader0.docs.R

import unnamed.TooltipCloseListener
import unnamed.ConsumeTouchListener

open class GenericTooltip : BaseTooltip {

    constructor(context: Context?) : super(context) {
        setOnTouchListener(ConsumeTouchListener(1))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener(ConsumeTouchListener(1))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setOnTouchListener(ConsumeTouchListener(1))
    }

    /**
     * These initializers run after the BaseTooltip constructor returns. The views must already be
     * in the hierarchy by then, or assigning null to these non-null properties throws.
     */
    val titleView: TextView = findViewById(R.id.tvInlineTitle)
    val subtitleView: TextView = findViewById(R.id.tvPromoSubtitle)
    val closeButton: View = findViewById(R.id.btnClose)

    override val contentLayoutId: Int
        get() = R.layout.view_generic_tooltip

    fun setupMessage(title: String, subtitle: String, onCloseButtonClicked: () -> Unit) {
        titleView.text = title

        // An empty subtitle is hidden with GONE, so it takes no space in the layout.
        if (subtitle.isEmpty()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = subtitle
        }

        // The listener receives both the callback and this tooltip.
        closeButton.setOnClickListener(TooltipCloseListener(onCloseButtonClicked, this))
    }
}
