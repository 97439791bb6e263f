/*
 * Draws a download indicator over an image view, driven by a DownloadViewModel's four LiveData
 * values. Assigning viewModel detaches observers from the old model and calls observeViewModel,
 * which starts a refresh in the model's own scope and registers observers that hide the view,
 * redraw it or rebuild its drawable state. onLayout computes the ring and square geometry from the
 * view width, and onDraw reads the current downloadState and downloadProgress to paint them. The
 * theme setter recolors both paints and the icon tint. The view's context must be a
 * LifecycleOwner, because every observer registration and removal casts it to one.
 */
package com.solvirel.presentation.download

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import kotlinx.coroutines.launch
import unnamed.ApiLevelMarker
import unnamed.DownloadListener
import unnamed.DownloadViewModel
import unnamed.EmptyDownloadViewModel
import unnamed.ThemeData

@ApiLevelMarker
class DownloadIcon : SolvirelImageView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    private val arcBounds: RectF = RectF()
    private val fillBounds: RectF = RectF()

    /**
     * Every assignment removes this view's observers from the previous model, makes the view
     * visible again, then starts a refresh and registers observers on the new model.
     */
    var viewModel: DownloadViewModel = EmptyDownloadViewModel(null)
        set(value) {
            // The cast throws ClassCastException for a context that is not a LifecycleOwner;
            // removeObservers drops every observer on the old model tied to this owner, not only
            // the ones this view added.
            val lifecycleOwner = context as LifecycleOwner
            field.isHidden.removeObservers(lifecycleOwner)
            field.downloadState.removeObservers(lifecycleOwner)
            field.isNotDownloaded.removeObservers(lifecycleOwner)
            field.downloadProgress.removeObservers(lifecycleOwner)
            field = value
            // A previous model's isHidden may have called hide(), and the new model's observer can
            // only hide, so visibility is reset here first.
            visibility = View.VISIBLE
            observeViewModel()
        }

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.spl_color_mobile_border_default)
        style = Paint.Style.STROKE
    }

    private var strokeWidth: Int = 0
    private var iconSize: Int = 0

    init {
        setTintColorValue(
            ContextCompat.getColor(
                context,
                R.color.spl_color_mobile_icon_default
            )
        )
        // The setter does not run for viewModel's initial value, so the empty default model is
        // observed here; the property initializers above run before this block.
        observeViewModel()
    }

    fun hide() {
        visibility = View.GONE
    }

    fun observeViewModel() {
        val vm = viewModel
        // refresh runs in the model's scope, so replacing the model does not cancel it.
        vm.viewModelScope.launch {
            vm.refresh()
        }
        val lifecycleOwner = context as LifecycleOwner
        // Only a true value acts; false or null never makes the view visible again while this model
        // stays assigned.
        viewModel.isHidden.observe(lifecycleOwner) { hidden ->
            if (hidden == true) {
                hide()
            }
        }

        // The observed value is unused because onDraw rereads downloadState.value.
        viewModel.downloadState.observe(lifecycleOwner) { downloadState ->
            invalidate()
        }

        // refreshDrawableState makes the framework call onCreateDrawableState, which reads
        // isNotDownloaded again.
        viewModel.isNotDownloaded.observe(lifecycleOwner) { notDownloaded ->
            refreshDrawableState()
            invalidate()
        }
        viewModel.downloadProgress.observe(lifecycleOwner) { downloadProgress ->
            invalidate()
        }
    }

    override var theme: DownloadListener? = null
        set(value) {
            field = value
            if (value != null) {
                // Any non-null listener is cast to ThemeData, so another implementation throws
                // here; fillPaint's border color holds only until onDraw overwrites it while
                // drawing progress.
                val themeData = value as ThemeData
                val borderColor = themeData.borderColor
                strokePaint.color = borderColor.colorInt()
                fillPaint.color = borderColor.colorInt()
                setTintColorValue(themeData.iconColor.colorInt())
            }
            invalidate()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Geometry is recomputed only when the bounds change, e.g. width 48 with zero insets gives
        // iconSize 12, strokeWidth 6 and a centered square from 18 to 30.
        if (changed) {
            val contentWidth = width - insetLeft - insetRight
            iconSize = contentWidth / 4
            strokeWidth = contentWidth / 8

            val fillStrokeWidth = strokeWidth.toFloat()
            strokePaint.strokeWidth = fillStrokeWidth
            fillPaint.strokeWidth = fillStrokeWidth

            // A stroke is centered on its path, so the ring is inset by half the stroke width to
            // keep it inside the content area.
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
        val state = viewModel.downloadState.value
        // Only state 0 draws the indicator; any other value, or null, leaves just the image drawn
        // by super.
        if (state == 0) {
            canvas.drawArc(arcBounds, 0f, 360f, false, strokePaint)

            // With null progress only the outline ring is drawn, without the square or arc.
            viewModel.downloadProgress.value?.let {
                fillPaint.color =
                    theme?.let { currentTheme -> (currentTheme as ThemeData).iconColor.colorInt() }
                        ?: ContextCompat.getColor(
                            context,
                            R.color.spl_color_mobile_background_cabernet
                        )
                fillPaint.style = Paint.Style.FILL
                canvas.drawRect(fillBounds, fillPaint)

                if (it > 0) {
                    fillPaint.style = Paint.Style.STROKE
                    // Angles run clockwise from three o'clock, so the arc starts just before
                    // twelve; progress 50 gives 180 + 3 = 183 degrees, ending at six o'clock.
                    canvas.drawArc(arcBounds, -93f, (it * 360 / 100f) + 3f, false, fillPaint)
                }
            }
        }
    }

    companion object {
        private val NOT_DOWNLOADED_STATE = intArrayOf(R.attr.state_not_downloaded)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Space for the extra state is reserved before super builds the array so
        // mergeDrawableStates has room to append it.
        val drawableState = if (viewModel.isNotDownloaded.value == true) {
            super.onCreateDrawableState(extraSpace + NOT_DOWNLOADED_STATE.size)
        } else {
            super.onCreateDrawableState(extraSpace)
        }

        if (viewModel.isNotDownloaded.value == true) {
            View.mergeDrawableStates(drawableState, NOT_DOWNLOADED_STATE)
        }

        return drawableState
    }
}
