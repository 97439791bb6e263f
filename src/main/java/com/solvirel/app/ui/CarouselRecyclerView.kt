/*
 * Tracks vertical touch motion on a carousel list and reports it to an optional callback without
 * changing how the list scrolls or intercepts touches. A touch-down records the start height, and
 * moves are reported only once they pass downward beyond a pixel threshold, with a single
 * DragStart first. The callback is dropped on detach.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import unnamed.DragStart
import unnamed.TouchDown
import unnamed.TouchCallback
import unnamed.TouchEvent

class CarouselRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var touchStartY: Float = 0f
    var callback: TouchCallback? = null
    var dragStarted: Boolean = false
    /**
     * Downward distance in pixels, from a dimension resource, that a move must exceed before
     * anything is reported.
     */
    val yInsensitivityThreshold =
        resources.getDimensionPixelSize(R.dimen.promo_drawer_y_insensitivity_threshold)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the callback so a detached list no longer reaches its listener.
        callback = null
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        // Only observes the event: the result from super decides interception.
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        handleTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    fun handleTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragStarted = false
                touchStartY = event.rawY
                callback?.dispatch(TouchDown)
            }

            // Only a downward drag beyond the threshold is reported
            MotionEvent.ACTION_MOVE -> if (event.rawY - touchStartY > yInsensitivityThreshold) {
                // DragStart fires once per gesture. With a start of 100 and a threshold of 24, a
                // move to 130 sends DragStart(30) and then TouchEvent; later moves send only
                // TouchEvent.
                if (!dragStarted) {
                    callback?.dispatch(DragStart(event.rawY - touchStartY))
                    dragStarted = true
                }
                callback?.dispatch(TouchEvent(event))
            }

            MotionEvent.ACTION_UP -> {
                callback?.dispatch(TouchEvent(event))
                // Runs on every release, whether or not a drag was reported.
                super.performClick()
            }

            MotionEvent.ACTION_CANCEL -> callback?.dispatch(TouchEvent(event))
        }
    }
}
