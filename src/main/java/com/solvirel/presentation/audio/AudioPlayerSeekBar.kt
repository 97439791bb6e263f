/*
 * A seek bar that draws a rounded track, a filled segment from the left end up to the thumb, and a
 * round thumb on top. Every touch event moves the thumb within the track, turns its position into
 * a 0–1 progress value and passes it to `onSeek`. Lifting or cancelling the touch also passes it
 * to `onPressUp`. The thumb radius animates up on press and back down on release. `setProgress`
 * moves the thumb from outside only while no finger is down, so playback updates never pull the
 * thumb away from a drag.
 */
package com.solvirel.presentation.audio

import com.solvirel.app.reader0.docs.R
import unnamed.PixelUnits as DisplayUtils
import unnamed.PixelUnits as MathUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.content.ContextCompat

/**
 * Seek bar view that draws its own track and thumb, animates the thumb radius while touched
 * and reports seek and press-up progress through callbacks.
 */
class AudioPlayerSeekBar : View {
    companion object {
        private val radiusSmall = DisplayUtils.toPx(10)
        private val radiusLarge = DisplayUtils.toPx(15)
        private val horizontalPadding = DisplayUtils.toPx(20)
        private val cornerRadius = DisplayUtils.toPx(3)
        private val trackHeight = DisplayUtils.toPx(5)
    }

    private val backgroundColor =
        ContextCompat.getColor(context, R.color.seekBarBackground)
    private val progressColor =
        ContextCompat.getColor(context, R.color.seekBarActive)
    private val thumbColor =
        ContextCompat.getColor(context, R.color.seekBarActive)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var onSeek: (Float) -> Unit = {}
    var onPressUp: (Float) -> Unit = {}

    /**
     * The thumb starts at the track's left end, which is progress 0.
     */
    private var thumbX = horizontalPadding
    private var thumbRadius = radiusSmall
    private var progress = 0f
    private var touching = false
    /**
     * Track length between the two paddings; for example, a width of 300 with a padding of 20
     * gives 260.
     */
    private val barWidth get() = MathUtils.round(width - horizontalPadding * 2)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        val startX = horizontalPadding.toFloat()
        val endX = width - horizontalPadding.toFloat()
        // Centres a band `trackHeight` tall on the view's vertical middle.
        val startY = height / 2f - trackHeight / 2f
        val endY = height / 2f + trackHeight / 2f

        paint.color = backgroundColor
        canvas.drawRoundRect(
            startX, startY, endX, endY, cornerRadius.toFloat(), cornerRadius.toFloat(), paint
        )

        paint.color = progressColor
        // The filled part ends at `thumbX`, so it follows the thumb during a drag rather than the
        // stored `progress` field.
        canvas.drawRoundRect(
            horizontalPadding.toFloat(),
            startY,
            thumbX,
            endY,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )

        paint.color = thumbColor
        // Drawn last so the thumb covers the end of both track segments.
        canvas.drawCircle(thumbX, height / 2f, thumbRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val leftBoundary = horizontalPadding.toFloat()
        val rightBoundary = horizontalPadding.toFloat() + barWidth

        // Clamping keeps the thumb on the track when the finger slides past either end.
        thumbX = event.x.coerceIn(leftBoundary, rightBoundary)

        invalidate()

        // This local shadows the `progress` field, which touches never update; for example, with
        // left 20, `barWidth` 260 and x 150, the result is 130 / 260 = 0.5. If `barWidth` is 0,
        // this is 0 / 0, which is NaN.
        val progress = (thumbX - leftBoundary) / barWidth

        // Runs for every event, including each move, not only on release.
        onSeek.invoke(progress)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
                // Starting from the current radius lets an interrupted shrink turn smoothly into a
                // grow.
                startAnimation(SeekAnimation(thumbRadius, radiusLarge))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touching = false
                onPressUp.invoke(progress)
                startAnimation(SeekAnimation(thumbRadius, radiusSmall))
            }
        }

        // Consuming the down event is what makes the view receive the later move and up events.
        return true
    }

    fun setProgress(newProgress: Float) {
        progress = newProgress
        // While touching, external progress is only stored, so the thumb stays under the finger.
        if (!touching) {
            // For example, progress 0.25 with padding 20 and `barWidth` 260 puts the thumb at 20 +
            // 65 = 85.
            thumbX = horizontalPadding.toFloat() + barWidth * newProgress
            invalidate()
        }
    }

    /**
     * Inner, so that each animation frame can write the enclosing view's `thumbRadius`.
     */
    inner class SeekAnimation(private val startValue: Float, endValue: Float) :
        Animation() {

        private val delta = endValue - startValue

        init {
            duration = 200L
        }

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
            // A linear step between the two radii; for example, 10 to 15 at time 0.5 gives 12.5,
            // and the redraw shows it.
            thumbRadius = startValue + delta * interpolatedTime
            invalidate()
        }
    }
}
