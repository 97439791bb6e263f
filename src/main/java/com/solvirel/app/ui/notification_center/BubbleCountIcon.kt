/*
 * Draws a count between two tinted icons and exposes it through BubbleCountView. Every constructor
 * inflates the layout into this view and resolves the icon and text colours once from styled
 * attributes, falling back to bubble_icon_tint and bubble_text. setCount then writes the number
 * and a plural content description, and makes the view visible.
 */
package com.solvirel.app.ui.notification_center

import com.solvirel.app.reader0.docs.R
import unnamed.ViewVisibility
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import component.SolvirelImageView
import java.util.Locale

class BubbleCountIcon : ConstraintLayout, BubbleCountView {

    private lateinit var spacingView: View
    private lateinit var itemCountView: TextView
    private lateinit var countIconLeft: SolvirelImageView
    private lateinit var countIconRight: SolvirelImageView

    private var iconTintColorRes: Int = 0
    private var textColorRes: Int = 0

    constructor(context: Context) : super(context) {
        loadAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(attrs, defStyleAttr)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int) {
        val layout = LayoutInflater.from(context).inflate(R.layout.bubble_count_icon, this, true)

        spacingView = layout.findViewById(R.id.spacing_view)
        itemCountView = layout.findViewById(R.id.item_count_view)
        countIconLeft = layout.findViewById(R.id.count_icon_left)
        countIconRight = layout.findViewById(R.id.count_icon_right)

        // The one-argument constructor passes null attrs and 0, so both defaults apply. recycle
        // sits in finally so the TypedArray is released even if a lookup throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.BubbleCountIcon, defStyle, 0)
        try {
            iconTintColorRes =
                typedArray.getResourceId(R.styleable.BubbleCountIcon_iconColor, R.color.bubble_icon_tint)
            textColorRes = typedArray.getResourceId(R.styleable.BubbleCountIcon_textColor, R.color.bubble_text)
        } finally {
            typedArray.recycle()
        }

        val iconColor = ContextCompat.getColor(context, iconTintColorRes)
        val textColor = ContextCompat.getColor(context, textColorRes)

        countIconLeft.setTintColorValue(iconColor)
        countIconRight.setTintColorValue(iconColor)
        // The spacer between the icons takes the icon colour as its background, so one attribute
        // tints all three.
        spacingView.setBackgroundColor(iconColor)
        itemCountView.setTextColor(textColor)
    }

    override fun setCount(count: Int) {
        // Formats with the default locale so the digits follow the user's locale.
        // getQuantityString picks the plural form from count and also fills count in as the
        // argument.
        itemCountView.text = String.format(Locale.getDefault(), "%d", count)
        itemCountView.contentDescription = resources.getQuantityString(
            R.plurals.item_count,
            count,
            count
        )
        // Called with no argument, so the visibility used is the default declared in
        // BubbleCountView.
        setVisible()
    }

    override fun setVisible(isVisible: Boolean) {
        ViewVisibility.show(this, isVisible)
    }
}
