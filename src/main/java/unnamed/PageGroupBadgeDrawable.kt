package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.fullstory.instrumentation.FSDraw
import com.pspdfkit.ui.drawable.PdfDrawable
import com.solvirel.app.reader0.docs.R

class PageGroupBadgeDrawable(
    private val style: PdfNoteDrawableProvider,
    annotation: PdfAnnotation
) : PdfDrawable(), FSDraw {
    /** A list of page annotations for this note. If multiple pages are found, a badge with a counter is drawn. */
    private val pages: ArrayList<PdfAnnotation> = arrayListOf(annotation)
    
    /** The group note bounds, transformed from PDF to page coordinates. */
    private val pageBounds = RectF()
    
    /** Cached paint used to draw connector lines on the page. */
    private val linePaint = Paint().apply {
        // MULTIPLY darkens the page content under the lines instead of covering it.
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        strokeWidth = PdfNoteDrawableProvider.noteBracketStrokeThickness
        textAlign = Paint.Align.CENTER
    }
    
    /** Cached paint used to draw the note count. */
    private val textPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        textSize = PdfNoteDrawableProvider.noteCountFontSize.toFloat()
        color = ContextCompat.getColor(this@PageGroupBadgeDrawable.style.context, R.color.spl_color_mobile_background_primary)
        flags = Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
    }
    
    /** Connector lines used to connect to the annotations on the page. */
    private var topConnectorLines: FloatArray = floatArrayOf()
    private var bottomConnectorLines: FloatArray = floatArrayOf()
    
    /** The location to draw the text into if multiple pages are found. */
    private val textPosition = PointF()
    
    /** The frame that defines the bounds of the group note. */
    private val frame = PdfRegion(
        style.pdfDocument.getPageSize(annotation.pageIndex).width.toInt() - PdfNoteDrawableProvider.noteMarginWidthPoints - PdfNoteDrawableProvider.noteColumnWidthPoints,
        annotation.regions.first().top,
        style.pdfDocument.getPageSize(annotation.pageIndex).width.toInt() - PdfNoteDrawableProvider.noteMarginWidthPoints,
        annotation.regions.last().bottom
    ).asRectF()
    
    /** The rect in which the badge should reside. */
    private val badgeRect = Rect()
    
    /** Whether the connectors should be drawn. Connectors are only drawn if the note bounds are taller than twice the icon size. */
    private var drawConnectors = false
    
    private fun updateLayout() {
        // Update the bounds.
        pdfToPageTransformation.mapRect(pageBounds, frame)
        // roundOut grows the fractional page bounds to whole pixels; assigning back goes through
        // setBounds.
        bounds = bounds.also { pageBounds.roundOut(it) }
        
        // Update the badge rect.
        val iconCenterY =
            (pageBounds.top + (pageBounds.height() - PdfNoteDrawableProvider.noteIconSize) / 2f).toInt()
        badgeRect.left = (pageBounds.left + (pageBounds.width() - PdfNoteDrawableProvider.noteIconSize) / 2f).toInt()
        badgeRect.top = iconCenterY
        badgeRect.right = badgeRect.left + PdfNoteDrawableProvider.noteIconSize
        badgeRect.bottom = badgeRect.top + PdfNoteDrawableProvider.noteIconSize
        
        // Update the other cached variables.
        val textBounds = Rect()
        textPaint.getTextBounds(
            pages.size.toString(),
            0,
            pages.size.toString().length,
            textBounds
        )
        textPosition.x = badgeRect.exactCenterX()
        // drawText takes a baseline, so subtracting the text's own center Y puts the digits'
        // center on the badge center.
        textPosition.y = badgeRect.exactCenterY() - textBounds.exactCenterY()
        // Example: with a 24 icon, connectors need a height above 48.
        drawConnectors = pageBounds.height() > PdfNoteDrawableProvider.noteIconSize * 2
        
        if (drawConnectors) {
            val centerX = pageBounds.left + pageBounds.width() / 2f
            // Four floats per segment: along the top edge from left to center, then down to
            // noteBracketIconMargin above the badge.
            topConnectorLines = floatArrayOf(
                pageBounds.left,
                pageBounds.top,
                centerX, pageBounds.top,
                centerX, pageBounds.top,
                centerX, badgeRect.top.toFloat() - PdfNoteDrawableProvider.noteBracketIconMargin
            )
            bottomConnectorLines = floatArrayOf(
                pageBounds.left,
                pageBounds.bottom,
                centerX, pageBounds.bottom,
                centerX, pageBounds.bottom,
                centerX, (badgeRect.bottom + PdfNoteDrawableProvider.noteBracketIconMargin).toFloat()
            )
        }
    }
    
    /**
     * Layout depends on the transform, so it is rebuilt on every change; before the first call
     * badgeRect is empty.
     */
    override fun updatePdfToViewTransformation(matrix: Matrix) {
        super.updatePdfToViewTransformation(matrix)
        updateLayout()
    }
    
    override fun draw(canvas: Canvas) {
        if (pages.isNotEmpty()) {
            // One page draws the plain icon; several draw the bracket icon with the page count.
            if (pages.size == 1) {
                PdfNoteDrawableProvider.noteIcon.bounds = badgeRect
                PdfNoteDrawableProvider.noteIcon.draw(canvas)
            } else {
                PdfNoteDrawableProvider.noteBracketIcon.bounds = badgeRect
                PdfNoteDrawableProvider.noteBracketIcon.draw(canvas)
                canvas.drawText(
                    pages.size.toString(),
                    textPosition.x,
                    textPosition.y,
                    textPaint
                )
            }
    
            if (drawConnectors) {
                val color: Int = ContextCompat.getColor(style.context, R.color.spl_color_mobile_icon_default)
                linePaint.color = color
                canvas.drawLines(topConnectorLines, linePaint)
                canvas.drawLines(bottomConnectorLines, linePaint)
            }
        }
    }
    
    /**
     * Only the connector paint takes alpha and the filter; icons and text ignore them.
     */
    override fun setAlpha(alpha: Int) {
        linePaint.alpha = alpha
        invalidateSelf()
    }
    
    override fun setColorFilter(colorFilter: ColorFilter?) {
        linePaint.colorFilter = colorFilter
        invalidateSelf()
    }
    
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
    
    /**
     * Equal when the first page index and frame match, consistent with hashCode. pages always
     * starts with one entry, so first() has an element.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other?.javaClass != PageGroupBadgeDrawable::class.java -> false
            pages.first().pageIndex != (other as PageGroupBadgeDrawable).pages.first().pageIndex -> false
            frame != other.frame -> false
            else -> true
        }
    }
    
    override fun hashCode(): Int {
        var result = pages.first().pageIndex
        result = 31 * result + frame.hashCode()
        return result
    }
}
