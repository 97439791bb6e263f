package com.solvirel.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import com.solvirel.app.reader0.docs.R
import component.TextView
import unnamed.StyleableAttrs

class UnderlinedTextView : TextView {
    /**
     * A raw pixel offset below the baseline, not scaled by display density.
     */
    private val underlineOffset = 16

    /**
     * GET the default link color resource
     */
    /**
     * SET paint color of underline
     */
    var underLineColor: Int
        get(): Int {
            // Returns the color resource id, not the color currently set on the paint.
            return R.color.spl_color_mobile_text_link_primary
        }
        set(color) {
            underlinePaint.color = color
        }

    private val underlinePaint: Paint
    private val bounds: Rect

    /**
     * GET underline width
     */
    /**
     * SET underline width
     */
    var underlineWidth: Float
        get() = underlinePaint.strokeWidth
        set(strokeWidth) {
            underlinePaint.strokeWidth = strokeWidth
        }

    /**
     * GET string of text which will be underlined
     */
    /**
     * SET string of text which will be underlined
     */
    var underlinedText: String

    /**
     * Create a new instance of this class.
     *
     * @param context Parent context
     * @param attrs Attributes for this view.
     * @param defStyle Style for this view
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    ) {
        bounds = Rect()
        val scale = getContext().resources.displayMetrics.density
        val customAttributes = getContext().obtainStyledAttributes(
            attrs, StyleableAttrs.underlineStyleable, defStyle, 0
        )
        // Styleable indices: 0 is the color, 1 the width, 2 the text to underline.
        val paintColor = customAttributes.getColor(0, resources.getColor(R.color.spl_color_mobile_text_link_primary))
        // The default width is 2 dp in pixels, e.g. 6 px at density 3.
        val paintWidth = customAttributes.getDimension(1, 2 * scale)
        val tempUnderline: String? = customAttributes.getString(2)
        // A missing attribute becomes an empty string, which makes onDraw skip the underline.
        underlinedText = tempUnderline ?: ""
        // Recycled only after all three values have been read.
        customAttributes.recycle()
        underlinePaint = Paint()
        underlinePaint.style = Paint.Style.STROKE
        // Goes through the property setters, so underlinePaint must already be assigned above.
        underLineColor = paintColor
        underlineWidth = paintWidth
    }

    /**
     * Create a new instance of this class.
     *
     * @param context Parent context
     * @param attrs Attributes for this view.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Create a new instance of this class.
     *
     * @param context Parent context
     */
    constructor(context: Context?) : this(context, null)

    protected override fun onDraw(canvas: Canvas) {

        // Draws underline for underlinedText
        if (underlinedText.isNotEmpty() && text.contains(underlinedText)) {
            // Only the first occurrence of underlinedText is underlined.
            val lowerIndex = text.indexOf(underlinedText)
            val upperIndex = lowerIndex + underlinedText.length
            val lineCount = getLineCount()
            val layout = getLayout()
            for (i in 0 until lineCount) {
                // getLineBounds returns the baseline of the line
                val baseline = getLineBounds(i, bounds)
                val lineStart = layout.getLineStart(i)
                val lineEnd = layout.getLineEnd(i)
                if (upperIndex <= lineStart || lowerIndex >= lineEnd) continue
                // Layout x positions exclude padding, hence the paddingLeft shift. upperIndex is
                // one past the last character.
                var startX = layout.getPrimaryHorizontal(maxOf(lowerIndex, lineStart))
                startX += paddingLeft.toFloat()
                var stopX = if (upperIndex >= lineEnd) layout.getLineRight(i) else layout.getPrimaryHorizontal(upperIndex)
                stopX += paddingLeft.toFloat()
                // The line sits 16 px below the baseline, e.g. baseline 40 gives y = 56.
                val lineY = (baseline + underlineOffset + 0).toFloat()
                canvas.drawLine(startX, lineY, stopX, lineY, underlinePaint)
            }
        }
        // The underline is drawn first, so the text paints over it.
        super.onDraw(canvas)
    }

}
