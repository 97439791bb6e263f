/*
 * Shows a clickable footer row with text and an icon, inflated from a layout into this frame. Taps
 * on the row's container are forwarded to onPoweredByClick, which the host sets. applyColorScheme
 * recolors the text and icon with one color derived from the scheme's background.
 */
package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import styling.ColorUtils
import styling.ShapeFactory
import com.solvirel.app.reader0.docs.R

internal class MicroSurveyFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    private val poweredByText: TextView
    private val poweredByIcon: ImageView
    private val poweredByContainer: View

    /**
     * Read only when a tap happens, so it can be set or replaced after construction; while it is
     * null, taps do nothing.
     */
    var onPoweredByClick: (() -> Unit)? = null

    init {
        inflate(context, R.layout.micro_survey_footer, this)

        poweredByText = findViewById(R.id.microFooterPoweredByText)
        poweredByIcon = findViewById(R.id.microFooterPoweredByIcon)
        poweredByContainer = findViewById(R.id.microFooterPoweredByContainer)
        poweredByContainer.background = ShapeFactory.createBackground(context)
        poweredByContainer.setOnClickListener {
            onPoweredByClick?.invoke()
        }
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        val colorOnBackground = ColorUtils.contrastColor(colorScheme.background)

        poweredByText.setTextColor(colorOnBackground)
        // SRC_IN keeps the icon's shape from its alpha and paints it in the contrast color, so the
        // icon matches the text.
        poweredByIcon.setColorFilter(colorOnBackground, PorterDuff.Mode.SRC_IN)
    }
}
