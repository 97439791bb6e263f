/*
 * Draws a filled inner circle inside a stroked ring, both centered in the view. Colors and ring
 * width come from XML attributes and can be changed at runtime through setters that trigger a
 * repaint.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import unnamed.ThumbnailStyleable

class ShareQuoteColoredRadioButton(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    //Drawing Utilities
    private var circleRadius: Float = 0F
    private var outerRingPaint: Paint = Paint()
    private var innerCirclePaint: Paint = Paint()

    //Color
    var outerRingColor: Int = Color.BLACK
        set(value) {
            field = value
            outerRingPaint.color = value
            invalidate()
        }

    var innerCircleColor: Int = Color.BLUE
        set(value) {
            field = value
            innerCirclePaint.color = value
            invalidate()
        }

    //Stroke width
    var outerRingStrokeWidth: Float = 0F
        set(value) {
            outerRingPaint.strokeWidth = value
            invalidate()
            field = value
        }

    /**
     * The setters run here and update the field-initialized paints. Those paints are then replaced
     * below by new ones built from the same field values, so later setter calls act on the final
     * paints.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, ThumbnailStyleable.ShareQuoteColoredRadioButton, 0, 0)
        try {

            outerRingColor = typedArray.getColor(1, Color.BLACK)
            innerCircleColor = typedArray.getColor(0, Color.BLUE)
            outerRingStrokeWidth = typedArray.getFloat(2, 3.0F)

        } finally {
            typedArray.recycle()
        }

        outerRingPaint = Paint().apply {
            color = outerRingColor
            style = Paint.Style.STROKE
            strokeWidth = outerRingStrokeWidth
            isAntiAlias = true
        }

        innerCirclePaint = Paint().apply {
            color = innerCircleColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        circleRadius = 40F
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The radius is 70% of half the shorter side. For example, a 100x80 view gives 80/2*0.7 =
        // 28 for the ring and 28*0.7 = 19.6 for the filled circle.
        circleRadius = (Math.min(width, height) / 2.0 * 0.7).toFloat()

        canvas.drawCircle((width / 2.0).toFloat(),  (height / 2.0).toFloat(), circleRadius * 0.7F, innerCirclePaint)
        canvas.drawCircle((width / 2.0).toFloat(),  (height / 2.0).toFloat(), circleRadius, outerRingPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Only caches the radius, which onDraw recomputes anyway, so the initial 40F never reaches
        // a draw.
        circleRadius = (Math.min(w, h) / 2.0 * 0.7).toFloat()
    }
}
