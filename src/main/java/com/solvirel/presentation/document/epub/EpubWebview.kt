/*
 * Hosts EPUB content in a WebView that also carries two selection-handle image views as absolutely
 * positioned children. Selection events arrive through the flow handed to setup, which is
 * collected on a main-thread scope. Each event rewrites the shared flags (selectionActive,
 * handlesShown, longPressing, pendingSelectionTime) and then runs selectionUpdater. Outgoing state
 * is published only by clearSelection, through selectionState. Detaching from the window cancels
 * the collecting scope, so events stop until setup runs again.
 */
package com.solvirel.presentation.document.epub

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsoluteLayout

import androidx.appcompat.widget.AppCompatImageView

import com.fullstory.FS
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.external.epubviewer.EpubView
import com.solvirel.external.epubviewer.SelectionModeChangedListener

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import unnamed.LogHelper
import unnamed.ViewVisibility
import unnamed.dpToPixelsForDensity

class EpubWebview : WebView, EpubView {
    @Suppress("PrivatePropertyName")
    @JvmField
    val TAG = "EpubWebview"

    /**
     * Declared above the handles because property initializers run in order, and each HandleView
     * reads densityDpi in its init block; moved below them, it would still be 0 when they read it.
     */
    private val densityDpi: Int = context.resources.displayMetrics.densityDpi
    @JvmField
    val endHandle: HandleView = HandleView(context, HANDLE_END)
    @JvmField
    val startHandle: HandleView = HandleView(context, HANDLE_START)

    // Latest selection event; stays null until the first event is published.
    private val selectionState = MutableStateFlow<EpubView.SelectingModeEvent?>(null)

    private var selectionActive = false
    @JvmField
    var handlesShown = false
    @JvmField
    var longPressing = false
    private var coroutineScope: CoroutineScope? = null
    @JvmField
    var selectionListener: SelectionModeChangedListener? = null
    @JvmField
    var initialized = false
    @JvmField
    var pendingSelectionTime: Long = 0L
    /**
     * Acts only while the view is shown and a selection is active with a handle pressed, a long
     * press, or a pending timestamp. Pressing a handle clears the pending time, and a zero pending
     * time then marks the handles as not shown. Right after an active event, pending is nonzero
     * and no handle is pressed, so nothing changes.
     */
    @JvmField
    val selectionUpdater = Runnable {
        if (isShown) {
            if (selectionActive && (endHandle.isPressed || startHandle.isPressed || longPressing || pendingSelectionTime > 0L)) {
                if (endHandle.isPressed || startHandle.isPressed) {
                    pendingSelectionTime = 0L
                }
                if (pendingSelectionTime == 0L) {
                    handlesShown = false
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val gestureDetector = GestureDetector(context, EpubLongPressListener(this))
        val touchListener = EpubTouchListener(this, context)
        // Pins text zoom at 100 percent so the system font-size setting does not rescale the book
        // text.
        settings.textZoom = 100
        addView(startHandle)
        addView(endHandle)
        setOnTouchListener(touchListener)
        gestureDetector.setIsLongpressEnabled(true)
        // Remote debugging of web contents is on for every build except external ones.
        WebView.setWebContentsDebuggingEnabled(!BuildConfig.isExternalBuild())
    }

    fun setToInitialized() {
    }

    val handleHeight: Int
        get() = endHandle.height

    val handleYCoordinate: Int
        get() = endHandle.yCoord

    /**
     * Drops the initial null, so collectors see nothing until clearSelection publishes an event.
     */
    override val selectingStateEvents: Flow<EpubView.SelectingModeEvent>
        get() = selectionState.filterNotNull()

    override val webView: WebView
        get() = this

    override fun loadUrl(url: String) {
        LogHelper.debug(TAG, "Loading url: $url")
        FS.trackWebView(this)
        super.loadUrl(url)
    }

    override fun clearSelection() {
        // While the view is not shown, no event is published and the listener is not told.
        if (ViewVisibility.isShown(this)) {
            val newEvent = EpubView.SelectingModeEvent(false, false, isInitialRefreshEvent = true)
            selectionState.value = newEvent
            selectionListener?.onSelectionEnd()
            setSelectionHandleVisibility(false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        coroutineScope?.cancel()
        coroutineScope = null
    }

    override fun setup(listener: SelectionModeChangedListener, selectionFlow: Flow<EpubView.SelectingModeEvent>) {
        selectionListener = listener
        // Cancelling any earlier scope leaves a single collector when setup runs again, and Main
        // dispatch keeps the flag writes on the UI thread.
        coroutineScope?.cancel()
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        scope.launch {
            selectionFlow.collect { event ->
                when (event.isActive) {
                    true -> {
                        // Stamping the current time makes pendingSelectionTime nonzero, which
                        // selectionUpdater treats as a fresh selection whose handles stay shown.
                        pendingSelectionTime = System.currentTimeMillis()
                        handlesShown = true
                        longPressing = false
                        selectionActive = true
                    }
                    else -> {
                        initialized = false
                        pendingSelectionTime = 0
                        handlesShown = false
                        selectionActive = false
                        longPressing = false
                    }
                }
                selectionUpdater.run()
            }
        }
        coroutineScope = scope
    }

    override fun setSelectionHandleVisibility(isVisible: Boolean) {
        LogHelper.debug(TAG, "Show/Hide Handles, visibility = $isVisible")
        // When the view is not shown, the handles keep whatever visibility they already had.
        if (ViewVisibility.isShown(this)) {
            if (isVisible) {
                startHandle.visibility = View.VISIBLE
                endHandle.visibility = View.VISIBLE
            } else {
                startHandle.visibility = View.INVISIBLE
                endHandle.visibility = View.INVISIBLE
            }
        }
    }

    fun setSelectionModeChangedListener(selectionModeChangedListener: SelectionModeChangedListener?) {
        selectionListener = selectionModeChangedListener
    }

    inner class HandleView(context: Context, val handleIndex: Int) : AppCompatImageView(context) {
        @JvmField
        var offsetX = 0
        @JvmField
        var offsetY = 0
        private val yHotspotOffset: Int
        @JvmField
        var mirrored = false
        @JvmField
        var cachedXHotspotOffset = 0
        @JvmField
        var pressed = false

        /**
         * The hotspot is the x inside the image that the handle points from. It is 3/4 of the
         * width for an unmirrored start handle and 1/4 for an unmirrored end handle, swapped when
         * mirrored; with width 40 that gives 30 or 10. Zero means not yet computed, so a handle
         * read at width 0 computes again on the next call.
         */
        private fun getOrComputeXHotspotOffset(): Int {
            if (cachedXHotspotOffset == 0) {
                cachedXHotspotOffset = if ((handleIndex == HANDLE_START) xor mirrored) {
                    (width * 3 / 4.0f).roundToInt()
                } else {
                    (width / 4.0f).roundToInt()
                }
            }
            return cachedXHotspotOffset
        }

        /**
         * Layout position plus hotspot, so after positionAt(x, y) these read back round(x) and
         * round(y).
         */
        val xCoord: Int
            get() = (layoutParams as AbsoluteLayout.LayoutParams).x + getOrComputeXHotspotOffset()
        val yCoord: Int
            get() = (layoutParams as AbsoluteLayout.LayoutParams).y + yHotspotOffset

        fun setOffsetFromParentCoords(x: Float, y: Float) {
            // Stores the touch point's distance from the handle's top-left corner.
            offsetX = x.roundToInt() - left
            offsetY = y.roundToInt() - top
        }

        /**
         * Writes the layout params only, as the inverse of xCoord and yCoord.
         */
        fun positionAt(x: Float, y: Float) {
            val params = layoutParams as AbsoluteLayout.LayoutParams
            params.x = x.roundToInt() - getOrComputeXHotspotOffset()
            params.y = y.roundToInt() - yHotspotOffset
        }

        /**
         * The mirrored flag swaps which drawable each handle shows, in step with the swapped
         * hotspot.
         */
        fun updateDrawable() {
            if (handleIndex == HANDLE_START) {
                if (mirrored) {
                    setImageResource(R.drawable.text_select_handle_right)
                } else {
                    setImageResource(R.drawable.text_select_handle_left)
                }
            } else {
                if (mirrored) {
                    setImageResource(R.drawable.text_select_handle_left)
                } else {
                    setImageResource(R.drawable.text_select_handle_right)
                }
            }
        }

        init {
            // Handles start hidden at 0,0, with a vertical hotspot computed once from the view's
            // densityDpi.
            yHotspotOffset = dpToPixelsForDensity(5f, densityDpi)
            updateDrawable()
            layoutParams = AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0)
            visibility = INVISIBLE
        }
    }

    companion object {
        const val HANDLE_START = 0
        const val HANDLE_END = 1
    }
}
