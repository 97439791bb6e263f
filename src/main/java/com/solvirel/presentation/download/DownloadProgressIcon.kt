/*
 * Shows a download control from a single DownloadProgress value instead of observed data. The
 * setter chooses the image (download icon when there is no percent, remove icon at 100, none
 * otherwise) and the content description, then invalidates. onDraw paints an outline ring, a
 * center square and a clockwise progress arc for any percent except 100.
 */
package com.solvirel.presentation.download

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import unnamed.DownloadProgress

class DownloadProgressIcon : SolvirelImageView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private val arcBounds: RectF = RectF()
    private val fillBounds: RectF = RectF()

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color =
            ContextCompat.getColor(context, R.color.spl_color_mobile_background_cabernet)
    }
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.spl_color_mobile_border_default)
        style = Paint.Style.STROKE
    }

    private var strokeWidth: Int = 0
    private var iconSize: Int = 0

    var downloadProgress: DownloadProgress? = null
        set(value) {
            field = value
            val percent = value?.downloadPercent
            // A null progress and a progress with a null percent both show the download icon.
            if (percent == null) {
                setImageResource(R.drawable.download_24)
            } else {
                if (percent == 100) {
                    setImageResource(R.drawable.remove_24)
                } else {
                    // With no image, only the ring, square and arc from onDraw are visible.
                    setImageDrawable(null)
                }
            }
            // The getter returns the value just stored, so this is value's description or null.
            contentDescription = downloadProgress?.contentDescription
            invalidate()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            // For width 48 and zero insets, the square is 12 wide and the stroke 6.
            val contentWidth = width - insetLeft - insetRight
            iconSize = contentWidth / 4
            strokeWidth = contentWidth / 8

            val fillStrokeWidth = strokeWidth.toFloat()
            strokePaint.strokeWidth = fillStrokeWidth
            fillPaint.strokeWidth = fillStrokeWidth

            val arcWidth = strokeWidth / 2f
            arcBounds.set(
                insetLeft + arcWidth,
                insetTop + arcWidth,
                width - arcWidth - insetRight,
                height - arcWidth - insetBottom
            )

            fillBounds.set(
                (width - iconSize) / 2f,
                (height - iconSize) / 2f,
                (width + iconSize) / 2f,
                (height + iconSize) / 2f
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without a percent nothing is drawn beyond super's image.
        val percent = downloadProgress?.downloadPercent ?: return
        if (percent != 100) {
            canvas.drawArc(arcBounds, 0f, 360f, false, strokePaint)

            fillPaint.style = Paint.Style.FILL
            canvas.drawRect(fillBounds, fillPaint)

            if (percent > 0) {
                fillPaint.style = Paint.Style.STROKE
                // The sweep is padded by 3 degrees from a start just before twelve o'clock;
                // percent 25 gives 93 degrees, ending at three o'clock.
                canvas.drawArc(arcBounds, -93f, (percent * 360 / 100f) + 3f, false, fillPaint)
            }
        }
    }
}
