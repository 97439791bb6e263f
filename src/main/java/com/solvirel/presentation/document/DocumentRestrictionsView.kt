/*
 * Shows a restriction message beside an optional tinted icon in one horizontal row. Each
 * constructor inflates the layout and caches both children, so bind and setTextAndIcon work on any
 * instance. Both paths resolve one colour id into a colour and use it for the text and the icon
 * tint, so the two always match.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import unnamed.DocumentRestrictions
import unnamed.DrawableUtils as TintedDrawables
import unnamed.ViewVisibility

class DocumentRestrictionsView : LinearLayout {

    private lateinit var message: TextView
    /**
     * This is read when bind runs, so it must be set before bind; assigning it later does not
     * reach a message that is already bound.
     */
    var onLearnMoreCLickListener: OnClickListener? = null

    lateinit var icon: SolvirelImageView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Inflating with attachToRoot true adds the layout's children to this row. The lateinit fields
     * can only be used after the lookups below.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.document_restrictions, this, true)
        orientation = HORIZONTAL
        icon = findViewById(R.id.documentRestrictionsIcon)
        message = findViewById(R.id.documentRestrictionsText)
    }

    fun bind(viewData: DocumentRestrictions) {
        val color = ContextCompat.getColor(context, viewData.textColorId)
        val iconRes = viewData.iconId
        message.text = viewData.text
        message.setTextColor(color)
        message.maxLines = viewData.maxLines

        // Passing null clears a listener left from an earlier bind, so a reused view stops
        // reacting once it shows a restriction that is not clickable.
        if (viewData.isLearnMoreClickable) message.setOnClickListener(onLearnMoreCLickListener) else message.setOnClickListener(
            null
        )

        // -1 marks a restriction without an icon
        if (iconRes != -1) {
            icon.visibility = View.VISIBLE
            icon.setImageDrawable(TintedDrawables.getTintedDrawable(iconRes, context, color))
        } else {
            icon.visibility = View.GONE
        }
    }

    /**
     * Unlike bind, this forces a single line and always shows the icon, because it has no -1
     * check. It also leaves any click listener from an earlier bind in place.
     */
    fun setTextAndIcon(text: String, iconId: Int, colorId: Int) {
        val color = ContextCompat.getColor(context, colorId)
        ViewVisibility.setVisible(message, true)
        message.maxLines = 1
        message.text = text
        message.setTextColor(color)
        ViewVisibility.setVisible(icon, true)
        icon.setImageDrawable(TintedDrawables.getTintedDrawable(iconId, context, color))
    }
}
