/*
 * Shows the download status of one document, either as an image (download or remove icon) or,
 * while queued or downloading, as a drawn ring, with a filled center square and a progress arc
 * added during download. Setting document cancels the running job, launches a new
 * DownloadRefreshCoroutine job on coroutineScope and asks the download manager for the document's
 * state. setDownloadState stores that state, picks the image and content description, then
 * refreshes drawable state and redraws. onLayout sizes the ring and square from the view width,
 * and onDraw paints them from the stored state. Attaching to a window restarts the job and
 * detaching cancels it.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import kotlin.coroutines.CoroutineContext
import unnamed.ApiLevelMarker
import unnamed.CoroutineLauncher
import unnamed.SolvirelDownloadManager
import unnamed.SolvirelDownloadManagerImpl
import unnamed.DownloadRefreshCoroutine
import unnamed.ProgressStateBase as DownloadState
import unnamed.DownloadedState
import unnamed.InProgressState
import kotlinx.coroutines.Job
import unnamed.DrawableUtils
import unnamed.NotDownloadedState
import unnamed.QueuedState
import unnamed.StringFormatter
import unnamed.ThemeColor
import unnamed.ThemeData
import kotlinx.coroutines.CoroutineScope

@ApiLevelMarker
class DownloadIcon_Old : SolvirelImageView {

    /**
     * Inject runs first. The lateinit dispatcher is read at the end of this body, so it must
     * already be assigned when CoroutineScope(dispatcher) runs.
     */
    constructor(context: Context) : super(context) {
        di.AppComponent.get().inject(this);

        // This default ring color holds until a non-null theme is set, which replaces it.
        strokePaint.color = ContextCompat.getColor(context, R.color.spl_color_mobile_background_400)
        strokePaint.style = Paint.Style.STROKE
        coroutineScope = CoroutineScope(dispatcher)
    }
    /**
     * Same initialization as the one-argument constructor, with the same order.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        di.AppComponent.get().inject(this);

        strokePaint.color = ContextCompat.getColor(context, R.color.spl_color_mobile_background_400)
        strokePaint.style = Paint.Style.STROKE
        coroutineScope = CoroutineScope(dispatcher)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        di.AppComponent.get().inject(this);

        strokePaint.color = ContextCompat.getColor(context, R.color.spl_color_mobile_background_400)
        strokePaint.style = Paint.Style.STROKE
        coroutineScope = CoroutineScope(dispatcher)
    }

    /**
     * Side length of the center square, in pixels; onLayout overwrites it on every layout change.
     */
    var innerInset: Int = 0
    /**
     * One eighth of the width left after the horizontal insets; used as the stroke width of both
     * paints.
     */
    var strokeWidth: Int = 0
    lateinit var solvirelDownloadManager: SolvirelDownloadManager
    lateinit var dispatcher: CoroutineContext

    /**
     * Inset by half the stroke width, so the whole stroke stays inside the insets.
     */
    private val ringBounds = RectF()
    private val centerBounds = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Starts as a plain Job, so the first cancel call needs no null check.
     */
    private var downloadJob: Job = Job()

    private val coroutineScope: CoroutineScope

    var document: Document? = null
        set(value) {
            // Only a different document cancels and relaunches the job; assigning the same one
            // again does nothing.
            if (field != value) {
                downloadJob.cancel(null)
                downloadJob = CoroutineLauncher.launch(coroutineScope, null, null, DownloadRefreshCoroutine(this, null, 8), 3)
                field = value
                field?.let {
                    // Throws ClassCastException unless the manager is a
                    // SolvirelDownloadManagerImpl. A null document keeps the previously stored
                    // state.
                    setDownloadState((solvirelDownloadManager as SolvirelDownloadManagerImpl).stateOf(it.getServerId()))
                }
            }
        }

    /**
     * The ring color goes to both paints. Null keeps the previous colors.
     */
    var theme: ThemeData? = null
        set(value) {
            field = value
            value?.let {
                val colors: ThemeColor = it.accent
                strokePaint.color = colors.resolve()
                fillPaint.color = colors.resolve()
            }
        }

    fun setDownloadState(downloadState: DownloadState) {
        // The theme is read once, so both branches below use the same value.
        val localTheme = theme
        this.downloadState = downloadState
        when (downloadState) {
            is QueuedState -> {
                // Clearing the image leaves only the ring that onDraw paints.
                setImageResource(0)
                contentDescription = context.getString(R.string.download_queued_icon_content_description)
            }
            is InProgressState -> {
                setImageResource(0)
                // A missing document or unknown size counts as 0 and selects the plain
                // description.
                val totalFileSize = document?.downloadFileSize ?: 0L
                val progress = downloadState.progress

                // Example: progress 40 with a known size gives the percent text built from 40 and
                // the formatted size, while progress 0 or size 0 gives the text without numbers.
                contentDescription =
                    if (progress == 0 || totalFileSize == 0L) {
                        context.getString(R.string.downloading_icon_content_description)
                    }
                    else {
                        context.getString(
                            R.string.downloading_icon_content_description_with_progress,
                            context.getString(R.string.book_page_action_download_percent,
                                progress,
                                StringFormatter.formatFileSize(totalFileSize)))
                    }
            }
            is DownloadedState -> {
                if (localTheme != null) {
                    setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.remove_24, context, localTheme.icon.resolve()))
                }
                else {
                    setImageResource(R.drawable.remove_24)
                }
                contentDescription = context.getString(R.string.downloaded_icon_content_description)
            }
            else -> {
                if (localTheme != null) {
                    setImageDrawable(DrawableUtils.getTintedDrawable(R.drawable.download_24, context, localTheme.icon.resolve()))
                }
                else {
                    setImageResource(R.drawable.download_24)
                }
                contentDescription = context.getString(R.string.not_downloaded_icon_content_description)
            }
        }

        // refreshDrawableState makes onCreateDrawableState run again, and invalidate schedules
        // onDraw with the new state.
        refreshDrawableState()
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancels any job the document setter launched before attach, so only one job runs.
        downloadJob.cancel(null)
        downloadJob = CoroutineLauncher.launch(coroutineScope, null, null, DownloadRefreshCoroutine(this, null, 8), 3)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        downloadJob.cancel(null)
    }
    /**
     * Read by onDraw; the initial value draws neither the ring nor the arc.
     */
    private var downloadState: DownloadState = NotDownloadedState.instance

    // Adds state_not_downloaded unless the document is queued, downloading or downloaded
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks the manager directly instead of reading the stored downloadState, so the two can
        // differ.
        val doc = document
        val downloadState = doc?.let {
            (solvirelDownloadManager as SolvirelDownloadManagerImpl).stateOf(it.getServerId())
        }

        val drawableState = if (downloadState is InProgressState || downloadState is QueuedState || downloadState is DownloadedState) {
            super.onCreateDrawableState(extraSpace)
        }
                             else {
            // One extra slot is reserved for the single attribute in DOWNLOAD_STATE_ATTRS.
            super.onCreateDrawableState(extraSpace + 1)
                .also { drawableState -> View.mergeDrawableStates(drawableState, DOWNLOAD_STATE_ATTRS) }
        }

        return drawableState
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            // Example: width 96 with 8-pixel insets on each side leaves 80, so innerInset is 20
            // and strokeWidth is 10.
            innerInset = (width - insetLeft - insetRight) / 4
            strokeWidth = (width - insetLeft - insetRight) / 8
            fillPaint.strokeWidth = strokeWidth.toFloat()
            strokePaint.strokeWidth = strokeWidth.toFloat()

            // With the example numbers, the ring spans from 13 to 83 horizontally.
            ringBounds.set(
                insetLeft + strokeWidth / 2.0f,
                insetTop + strokeWidth / 2.0f,
                width - strokeWidth / 2.0f - insetRight,
                height - strokeWidth / 2.0f - insetBottom
            )

            // The square is centered on the full view, not on the inset area; with width 96 and
            // innerInset 20 it spans from 38 to 58.
            centerBounds.set(
                (width - innerInset) / 2.0f,
                (height - innerInset) / 2.0f,
                (width + innerInset) / 2.0f,
                (height + innerInset) / 2.0f
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val downloadState = downloadState

        val showRing = downloadState is InProgressState

        // A queued document gets only the full background ring; a download in progress also gets
        // the square and the arc.
        if (showRing || downloadState is QueuedState) {
            canvas.drawArc(ringBounds, 0.0f, 360.0f, false, strokePaint)

            if (showRing) {
                val theme = theme
                val color = if (theme != null) {
                    theme.icon.resolve()
                }
                else {
                    ContextCompat.getColor(context, R.color.spl_color_mobile_background_cabernet)
                }
                fillPaint.color = color
                fillPaint.style = Paint.Style.FILL
                canvas.drawRect(centerBounds, fillPaint)

                // The cast holds because showRing is true only for InProgressState.
                val progressStates = (downloadState as InProgressState).progress
                // At progress 0 no arc is drawn.
                if (progressStates > 0) {
                    fillPaint.style = Paint.Style.STROKE
                    // The arc starts at -93 degrees, just before the top, and sweeps progress *
                    // 3.6 + 3 degrees, so 50 gives 183 and 100 gives 363, a full circle.
                    canvas.drawArc(
                        ringBounds,
                        -93.0f,
                        progressStates * 360 / 100.0f + 3.0f,
                        false,
                        fillPaint
                    )
                }
            }
        }
    }


    companion object {
        @JvmField
        val DOWNLOAD_STATE_ATTRS = intArrayOf(R.attr.state_not_downloaded)
    }
}
