/*
 * Packs many unrelated callback roles into one class: the integer tag picks a role and the
 * delegate field holds the object that role works on. Each method casts delegate to the type its
 * role needs, so only methods matching the constructor used will work; any other call fails with a
 * ClassCastException. The companion object holds stateless helpers for SNTP packets, SVG-style
 * path data and collapse animations. Instance methods cover search-bar transition animators built
 * around a SearchBarContext, SNTP queries, measurement session bookkeeping, billing result
 * forwarding, quick-view refreshes and forwarding to a wrapped Logger2 or RecyclerView layout
 * manager.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProxyBillingActivityV2
import com.fullstory.FS
import com.google.gson.reflect.TypeToken
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.actions.DownloadAction
import com.solvirel.app.bookpage.actions.RemoveDownloadAction
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.viewer.PDFViewFragment
import com.solvirel.presentation.quickview.QuickViewFragment
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import kotlin.math.max
import kotlin.math.min
import androidx.lifecycle.viewModelScope

/**
 * Multi-purpose callback holder: [tag] selects the role and [delegate] holds the object that role works on.
 */
class DelegatingHost : ResultObserver, ItemListProvider, DocumentStatusObserver, HeaderPresenter,
    DeviceInfoProvider, AnnotationArgumentVisitor, SearchTransitionCallback, FailureListener, SuccessListener,
    ToolbarMenuUpdater, Logger2, MenuCallback, ChildBoundsCallback, QuickViewActionListener, CancelListener,
    TaskContinuation, RemoteCall, PageEntryProvider, DemandSubscription, DocumentLoader, ActivityResultHandler,
    Requester {

    /**
     * Role selector that onResult and fetchDocumentSnapshot branch on (1 versus anything else);
     * the other constructors set it to 15, 16 or the caller's value.
     */
    @JvmField
    val tag: Int

    /**
     * Role-specific target, cast anew on each call; parsePathNodes also swaps it for a larger
     * FloatArray, so it is mutable state shared between calls.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * With tag 24 the latch starts at one, so the first call to onError, onSuccess or onFinished
     * releases any waiter and later calls change nothing.
     */
    constructor(tag: Int) {
        // tag 24 holds a CountDownLatch as its delegate; every other tag starts with the empty item list.
        this.tag = tag
        this.delegate = if (tag == 24) CountDownLatch(1) else EmptyItemList.INSTANCE
    }

    /**
     * General form: the caller is responsible for passing a delegate whose type matches the
     * methods that will be called for this tag.
     */
    constructor(tag: Int, delegate: Any?) {
        this.tag = tag
        this.delegate = delegate
    }

    /**
     * Leaves delegate null, so any method that casts it to a non-null type throws until delegate
     * is assigned.
     */
    constructor(tag: Int, ignored: Boolean) {
        this.tag = tag
    }

    /**
     * Tag 16 keeps the shared-preferences file as delegate and, on first run after install or
     * restore, may wipe it.
     */
    constructor(context: Context) {
        this.tag = 16
        val prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        this.delegate = prefs

        // A marker file in the no-backup directory tells a restored install apart from a fresh one.
        val noBackupDir = ContextSupport.getNoBackupFilesDir(context)
        val markerFile = File(noBackupDir, "com.google.android.gms.appid-no-backup")
        // An existing marker means this check already ran for this install, so nothing is done.
        if (!markerFile.exists()) {
            try {
                // createNewFile returns false if the file appeared meanwhile; in that case the
                // stored state is kept.
                if (markerFile.createNewFile()) {
                    // Stored data without the marker means the app was restored: clear the stored state.
                    val empty = synchronized(this) { prefs.getAll().isEmpty() }
                    if (!empty) {
                        FS.log_i("FirebaseMessaging", "App restored, clearing state")
                        // commit() writes synchronously, so the cleared state is on disk before
                        // the constructor returns.
                        synchronized(this) { prefs.edit().clear().commit() }
                    }
                }
            } catch (e: IOException) {
                // Failure to create the marker is not fatal; it is only logged, and only when
                // debug logging is enabled for the tag.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    FS.log_d("FirebaseMessaging", "Error creating file in no backup dir: ${e.message}")
                }
            }
        }
    }

    /**
     * Tag 15 is the SNTP role; only the clock source is kept and later passed into each
     * SntpResult, while the other two arguments are ignored.
     */
    constructor(ref: ClockSource, unused0: SntpSettings, unused1: SntpCallback) {
        this.tag = 15
        this.delegate = ref
    }

    companion object {
        /**
         * Rejects a reply whose header fields cannot be trusted, throwing
         * InvalidNtpResponseException on the first failed check. Example: leap 0, mode 4, stratum
         * 2 and a non-zero transmit time pass; stratum 16 fails.
         */
        @JvmStatic
        @Throws(InvalidNtpResponseException::class)
        fun validateNtpPacket(leap: Byte, mode: Byte, stratum: Int, transmitTime: Long) {
            // Leap value 3 is the NTP alarm state, meaning the server clock is unsynchronized.
            if (leap.toInt() == 3) {
                throw InvalidNtpResponseException("unsynchronized server")
            }
            // Only server (4) and broadcast (5) replies are accepted.
            if (mode.toInt() != 4 && mode.toInt() != 5) {
                throw InvalidNtpResponseException(MessageText.withInt(mode.toInt(), "untrusted mode: "))
            }
            // Stratum 0 and anything above 15 are rejected; valid values are 1 to 15.
            if (stratum == 0 || stratum > 15) {
                throw InvalidNtpResponseException(MessageText.withInt(stratum, "untrusted stratum: "))
            }
            // A zero transmit timestamp means the server never filled in its send time.
            if (transmitTime == 0L) {
                throw InvalidNtpResponseException("zero transmitTime")
            }
        }

        /**
         * Builds an animator that moves targetView from (offsetX, offsetY) back to its resting
         * place, running 300 ms when opening and 250 ms when closing.
         */
        @JvmStatic
        fun createCollapseAnimator(targetView: View, offsetX: Int, offsetY: Int, isOpening: Boolean): AnimatorSet {
            // Horizontal offset runs down to zero through a listener whose effect is defined by
            // WindowInsetsAction(10).
            val horizontalOffsetAnimator = ValueAnimator.ofFloat(offsetX.toFloat(), 0.0f)
            horizontalOffsetAnimator.addUpdateListener(
                ViewTransitionListener(1, WindowInsetsAction(10), arrayOf<View>(targetView))
            )

            // Vertical offset runs down to zero and is applied as translationY.
            val verticalOffsetAnimator = ValueAnimator.ofFloat(offsetY.toFloat(), 0.0f)
            verticalOffsetAnimator.addUpdateListener(ViewTransitionListener.forTranslationY(targetView))

            val animator = AnimatorSet()
            animator.playTogether(horizontalOffsetAnimator, verticalOffsetAnimator)
            animator.setDuration(if (isOpening) 300L else 250L)
            animator.setInterpolator(ReversibleInterpolator.of(isOpening, AnimationUtils2.EASE_IN))
            return animator
        }

        /**
         * Parses SVG-style path data into path nodes. The float arguments are collected in
         * [buffer]'s delegate array, which is grown when full. Returns null for an unknown command.
         */
        @JvmStatic
        fun parsePathNodes(buffer: DelegatingHost, pathData: String): ArrayList<Any?>? {
            // Leading and trailing characters at or below a space are trimmed first, so index..end
            // spans only the meaningful text.
            val nodes = ArrayList<Any?>()
            var end = pathData.length
            var index = 0
            while (index < end && pathData[index] <= ' ') index++
            while (end > index && pathData[end - 1] <= ' ') end--
            var count = 0
            while (index < end) {
                var next: Int
                var command: Char
                // Skip to the next command letter; 'e' belongs to numbers.
                while (true) {
                    // Scans forward one character at a time until it finds a letter; digits,
                    // signs, dots and separators are skipped.
                    next = index + 1
                    command = pathData[index]
                    // OR-ing with 0x20 lowercases an ASCII letter, e.g. 'M' (77) becomes 'm'
                    // (109), so one range test covers both cases.
                    val lower = command.code or 0x20
                    // The product is non-positive only when lower lies in 'a'..'z' (97..122); 'e'
                    // (101) is excluded because it belongs to exponents such as 1e-3.
                    if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                        break
                    }
                    // Reaching the end without a letter yields the NUL marker, which ends parsing
                    // without adding a node.
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    index = next
                }
                if (command != '\u0000') {
                    val lower = command.code or 0x20
                    // 'z' and 'Z' take no arguments, so argument parsing is skipped and the close
                    // node is added directly.
                    if (lower != 122) {
                        while (next < end && pathData[next] <= ' ') next++
                        val isArc = lower == 97
                        // The argument count restarts for each command; values left in the array
                        // from an earlier command are overwritten, not cleared.
                        count = 0
                        var value: Float
                        do {
                            // The arc flags (arguments 3 and 4) are single characters.
                            val packed = if (isArc && 3 <= count && count < 5) {
                                // Arguments at positions 3 and 4 of each arc group may be read
                                // from one character only, so flags written together, such as
                                // "11", split into two values.
                                SharedUtils.parseNextFloat(next, min(next + 1, end), pathData)
                            } else {
                                SharedUtils.parseNextFloat(next, end, pathData)
                            }
                            // parseNextFloat packs its result: the upper 32 bits hold the index
                            // after the number, the lower 32 bits hold the float's raw bits.
                            next = (packed ushr 32).toInt()
                            value = Float.fromBits((packed and 0xffffffffL).toInt())
                            // NaN means no number could be read, which ends this command's
                            // argument list.
                            if (!value.isNaN()) {
                                val args = buffer.delegate as FloatArray
                                val nextCount = count + 1
                                args[count] = value
                                // The array doubles once it is full, e.g. size 4 filled to four
                                // values becomes size 8, so the next write always has room.
                                if (nextCount >= args.size) {
                                    val grown = FloatArray(nextCount * 2)
                                    buffer.delegate = grown
                                    System.arraycopy(args, 0, grown, 0, args.size)
                                }
                                count = nextCount
                            }
                            // Spaces and commas between numbers are both valid separators and are
                            // skipped before the next read.
                            while (next < end && (pathData[next] <= ' ' || pathData[next] == ',')) next++
                        } while (next < end && !value.isNaN())
                    }
                    val args = buffer.delegate as FloatArray
                    // Each command consumes its arguments in fixed-size groups; a trailing partial
                    // group is dropped, e.g. 5 arguments for 'L' make 2 line nodes.
                    when (command) {
                        'A' -> for (i in 0..count - 7 step 7) {
                            // Arc flags become booleans by comparing with zero: any non-zero value
                            // counts as true.
                            nodes.add(
                                ArcToNode(
                                    args[i], args[i + 1], args[i + 2], args[i + 3].compareTo(0.0f) != 0,
                                    args[i + 4].compareTo(0.0f) != 0, args[i + 5], args[i + 6]
                                )
                            )
                        }
                        'C' -> for (i in 0..count - 6 step 6) {
                            nodes.add(CurveToNode(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                        }
                        'H' -> for (i in 0..count - 1) {
                            nodes.add(HorizontalToNode(args[i]))
                        }
                        'L' -> for (i in 0..count - 2 step 2) {
                            nodes.add(LineToNode(args[i], args[i + 1]))
                        }
                        'M' -> if (count - 2 >= 0) {
                            // The first pair after M becomes a MoveTo and each following pair an
                            // implicit LineTo, so "M0 0 10 10" gives one move and one line.
                            nodes.add(MoveToNode(args[0], args[1]))
                            for (i in 2..count - 2 step 2) {
                                nodes.add(LineToNode(args[i], args[i + 1]))
                            }
                        }
                        'Q' -> for (i in 0..count - 4 step 4) {
                            nodes.add(QuadToNode(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                        'S' -> for (i in 0..count - 4 step 4) {
                            nodes.add(ReflectiveCurveToNode(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                        'T' -> for (i in 0..count - 2 step 2) {
                            nodes.add(ReflectiveQuadToNode(args[i], args[i + 1]))
                        }
                        'V' -> for (i in 0..count - 1) {
                            nodes.add(VerticalToNode(args[i]))
                        }
                        'Z', 'z' -> nodes.add(CloseNode.INSTANCE)
                        'a' -> for (i in 0..count - 7 step 7) {
                            nodes.add(
                                RelativeArcToNode(
                                    args[i], args[i + 1], args[i + 2], args[i + 3].compareTo(0.0f) != 0,
                                    args[i + 4].compareTo(0.0f) != 0, args[i + 5], args[i + 6]
                                )
                            )
                        }
                        'c' -> for (i in 0..count - 6 step 6) {
                            nodes.add(
                                RelativeCurveToNode(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5])
                            )
                        }
                        'h' -> for (i in 0..count - 1) {
                            nodes.add(RelativeHorizontalToNode(args[i]))
                        }
                        'l' -> for (i in 0..count - 2 step 2) {
                            nodes.add(RelativeLineToNode(args[i], args[i + 1]))
                        }
                        'm' -> if (count - 2 >= 0) {
                            // Same rule as 'M', but with relative nodes.
                            nodes.add(RelativeMoveToNode(args[0], args[1]))
                            for (i in 2..count - 2 step 2) {
                                nodes.add(RelativeLineToNode(args[i], args[i + 1]))
                            }
                        }
                        'q' -> for (i in 0..count - 4 step 4) {
                            nodes.add(RelativeQuadToNode(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                        's' -> for (i in 0..count - 4 step 4) {
                            nodes.add(RelativeReflectiveCurveToNode(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                        't' -> for (i in 0..count - 2 step 2) {
                            nodes.add(RelativeReflectiveQuadToNode(args[i], args[i + 1]))
                        }
                        'v' -> for (i in 0..count - 1) {
                            nodes.add(RelativeVerticalToNode(args[i]))
                        }
                        else -> {
                            // Any letter outside the known set aborts the whole parse, discarding
                            // nodes already built.
                            ParseErrors.report(command, "Unknown command for: ")
                            return null
                        }
                    }
                    // next points just past this command's arguments and separators, so scanning
                    // resumes at the following command letter.
                    index = next
                } else {
                    index = next
                }
            }
            // An input with no command letters gives an empty list rather than null.
            return nodes
        }

        /** Reads four bytes at [offset] as an unsigned big-endian 32-bit value. */
        @JvmStatic
        fun readUnsignedInt32(data: ByteArray, offset: Int): Long {
            // Each byte is read as a signed Kotlin Byte before being made unsigned below.
            val b0 = data[offset].toInt()
            val b1 = data[offset + 1].toInt()
            val b2 = data[offset + 2].toInt()
            val b3 = data[offset + 3].toInt()
            // A negative byte is turned back into 128..255, e.g. -1 gives (127) + 128 = 255, so
            // bytes FF FF FF FF yield 4294967295 rather than -1.
            return ((if ((b0 and 0x80) == 128) (b0 and 0x7f) + 128 else b0).toLong() shl 24) +
                    ((if ((b1 and 0x80) == 128) (b1 and 0x7f) + 128 else b1).toLong() shl 16) +
                    ((if ((b2 and 0x80) == 128) (b2 and 0x7f) + 128 else b2).toLong() shl 8) +
                    (if ((b3 and 0x80) == 128) (b3 and 0x7f) + 128 else b3)
        }

        /**
         * Converts the 64-bit NTP timestamp at offset (32-bit seconds, then 32-bit fraction) into
         * Unix milliseconds.
         */
        @JvmStatic
        fun readNtpTimestamp(ntpData: ByteArray, offset: Int): Long {
            // NTP epoch 1900 -> Unix epoch 1970
            val NTP_OFFSET = 2208988800L

            val seconds = readUnsignedInt32(ntpData, offset)
            val fraction = readUnsignedInt32(ntpData, offset + 4)
            // The fraction is in units of 1/2^32 second, so 0x80000000 becomes 2147483648 * 1000 /
            // 4294967296 = 500 ms, added to the shifted whole seconds times 1000.
            return fraction * 1000L / 4294967296L + (seconds - NTP_OFFSET) * 1000L
        }
    }

    /**
     * Completes a document lookup; tag 1 works on a HistorySeekListener that wraps the offline
     * actions manager, and every other tag works on a ProgressBinding.
     */
    override fun onResult(result: Any?) {
        when (tag) {
            1 -> {
                val doc = result as DocumentWrapper?
                val wrapper = delegate as HistorySeekListener
                // A null lookup result leaves the actions manager unchanged.
                if (doc != null) {
                    val actionsManager = wrapper.content as OfflineBookPgActionsManager
                    // The update is skipped once the host activity is gone, so no views of a
                    // finished screen are touched.
                    if (!Context2Util.isActivityGone(actionsManager.host as FragmentActivity)) {
                        val document = DocumentUtils.toDocument(doc)
                        // The document is pushed into the manager and both actions before
                        // refreshAction runs, so the refresh sees the new state.
                        actionsManager.document = document
                        (actionsManager.downloadAction as DownloadAction).setDocument(document)
                        (actionsManager.removeDownloadAction as RemoveDownloadAction)
                            .setDocument(actionsManager.document as Document)
                        actionsManager.refreshAction()
                    }
                }
            }
            else -> {
                val record = result as DocumentWrapper?
                val binding = delegate as ProgressBinding
                val progressBar = binding.progressBar
                // When library_status parses to 2 the bar shows full progress; otherwise,
                // including a null record, it shows the document's own reading percentage.
                if (record != null && StringFormatter.parse(record.getAttribute("library_status")) == 2) {
                    progressBar.progress = 100
                } else {
                    progressBar.progress = binding.document.readingProgressInPercent
                }
            }
        }
    }

    /**
     * These annotation callbacks are no-ops for this role; only onAnnotationDefaultValue and
     * getAnnotationHandler record anything.
     */
    override fun onAnnotation(name: TransitionKey, value: ArrayType) {
        // intentionally empty
    }

    override fun onAnnotationPair(name: TransitionKey, classRef: ClassRef, entryName: TransitionKey) {
        // intentionally empty
    }

    /**
     * Returning null means no nested visitor is supplied for this annotation argument.
     */
    override fun createPlaceholder(unused: ClassRef, unused2: TransitionKey): AnnotationArgumentVisitor? = null

    /**
     * Right edge of the usable area, e.g. width 1080 with right padding 24 gives 1056.
     */
    override fun getViewportRight(): Int {
        val layoutManager = delegate as RecyclerView.LayoutManager
        return layoutManager.width - layoutManager.paddingRight
    }

    /**
     * Valid only for a holder built with the single-tag constructor and a tag other than 24, whose
     * delegate is the empty item list.
     */
    override fun getItems(): List<*> = delegate as EmptyItemList

    /**
     * The getters from here to getOptionalFlag ignore tag and delegate and return fixed values:
     * empty strings, null optionals, zero and the mobile device type.
     */
    override fun getSubtitle(): String = ""
    override fun getOptionalOffset(): Int? = null
    override fun getUnused(): String = ""
    override fun getHint(): String = ""
    override fun getDeviceType(): DeviceType = DeviceType.MOBILE
    override fun getContentDescription(): String = ""
    override fun getNullableInteger(): Int? = null
    override fun getDefaultValue(): Int = 0
    override fun getOptionalFlag(): Boolean? = null

    /**
     * Returns a new mutable empty list on each call; the flag is ignored.
     */
    override fun createEmptyList(unused: Boolean): List<*> = ArrayList<Any?>()

    /**
     * Index-based child lookup passes straight through to the layout manager.
     */
    override fun getChildAt2(index: Int): View? =
        (delegate as RecyclerView.LayoutManager).getChildAt(index)

    override fun getFooter(): String = ""

    /**
     * Failure, success and onFinished all count down the same latch, so a waiter is released by
     * whichever arrives first.
     */
    override fun onError(unused: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    override fun onSuccess(unused: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * Starts QuickViewAction with code 6 in the view model's own scope, so the work is cancelled
     * with the view model.
     */
    override fun refreshQuickView() {
        val fragment = delegate as QuickViewFragment
        val viewModel = fragment.quickViewModel()
        CoroutineLauncher.launch(viewModel.viewModelScope, null, null, QuickViewAction(viewModel, null, 6), 3)
    }

    override fun getSummary(): String = ""

    override fun setFractionFromFlag(flag: Boolean) {
        // A true flag hides the content (alpha 0) and false shows it (alpha 1).
        SearchBarContext.setContentAlpha(delegate as SearchBarContext, if (flag) 0.0f else 1.0f)
    }

    override fun getGapPrefix(): String = ""

    override fun onFinished() {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * The argument is ignored; the wrapped coordinator layout is simply hidden.
     */
    override fun hideContainer(unused: Int) {
        val container = (delegate as HistorySeekListener).content as CoordinatorLayout
        container.visibility = View.GONE
    }

    override fun getPrefix(): String = ""
    override fun getCaption(): String = ""

    /**
     * setTagPair, reportWarning, reportError, reportLabel and flush all forward unchanged to the
     * wrapped Logger2.
     */
    override fun setTagPair(name: String?, value: String) {
        val target = delegate as Logger2
        target.setTagPair(name, value)
    }

    override fun dispose() {
        // intentionally empty
    }

    /**
     * Decorated left edge minus the child's left margin, e.g. 40 with an 8 px margin gives 32.
     */
    override fun getDecoratedLeftWithMargin(view: View): Int {
        val lp = view.layoutParams as ChildLayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedLeft(view) - lp.leftMargin
    }

    /**
     * Looks a value up in the delegate's mapping and falls back to 0 when no entry exists.
     */
    fun getMappedValue(value: Int): Int {
        val mapping = delegate as IntMapping
        val mapped = mapping.values.get(value) as Int?
        if (mapped != null) {
            return mapped
        }
        return 0
    }

    override fun reportWarning(message: String?) {
        val target = delegate as Logger2
        target.reportWarning(message)
    }

    override fun getPaddingStart(): Int =
        (delegate as RecyclerView.LayoutManager).paddingLeft

    /**
     * Decorated right edge plus the child's right margin, mirroring getDecoratedLeftWithMargin.
     */
    override fun getDecoratedRightWithMargin(view: View): Int {
        val lp = view.layoutParams as ChildLayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedRight(view) + lp.rightMargin
    }

    override fun onMenuItemSelected(menu: PanelMenu?, item: MenuItem?): Boolean = false

    /**
     * Toggles the panel state: an overflow menu already showing is reported closed, otherwise it
     * is reported opened only when the window callback agrees to prepare it.
     */
    override fun onMenuModeChange(menu: PanelMenu) {
        val state = delegate as ToolbarActionBarState
        val overflowMenuShowing = state.decorToolbar.isOverflowMenuShowing
        val callback = state.windowCallback
        if (overflowMenuShowing) {
            callback.onPanelClosed(108, menu)
            return
        }
        // onMenuOpened is skipped when onPreparePanel returns false, so nothing opens if the
        // window declines.
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun reportError(message: Throwable?, unused: String?, unused2: String?) {
        val target = delegate as Logger2
        target.reportError(message, unused, unused2)
    }

    /**
     * Records metadata annotation values by name; other names are ignored.
     */
    override fun onAnnotationDefaultValue(name: TransitionKey, value: Any?) {
        val metadata = delegate as MetadataHeader
        val key = name.asText()

        if ("version" == key) {
            // A version value of any other type is dropped and the previous version stays.
            if (value is IntArray) {
                metadata.version = value
            }
        } else if ("multifileClassName" == key) {
            // Unlike version, a non-String value here clears the stored name to null.
            metadata.multifileClassName = if (value is String) value else null
        }
    }

    /**
     * Same as refreshQuickView but launches QuickViewAction with code 5.
     */
    override fun reloadQuickView() {
        val fragment = delegate as QuickViewFragment
        val viewModel = fragment.quickViewModel()
        CoroutineLauncher.launch(viewModel.viewModelScope, null, null, QuickViewAction(viewModel, null, 5), 3)
    }

    override fun reportLabel(label: String?) {
        val target = delegate as Logger2
        target.reportLabel(label)
    }

    /**
     * Sends the delegate request to the remote service as a one-way binder call, then completes
     * the sink with null.
     */
    override fun accept(client: Any?, result: Any?) {
        val sink = result as ResultSink
        val service = (client as RemoteClient).getService() as RemoteServiceProxy
        val request = delegate as RemoteRequest

        val data = Parcel.obtain()
        // The interface token must be written first so the receiving side can check the descriptor
        // before reading the request.
        data.writeInterfaceToken(service.descriptor)
        ParcelWriter.writeParcelable(data, request)
        try {
            // Transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY, and no reply parcel,
            // so the call does not wait for the service to answer.
            service.binder.transact(1, data, null, 1)
        } finally {
            // The parcel is recycled even when transact throws; in that case the exception
            // propagates and the sink is never completed.
            data.recycle()
        }

        sink.setResult(null)
    }

    /**
     * Both coordinates are ignored; the container is revealed through ViewAnimations.
     */
    override fun setVisibleInLayout(left: Int, top: Int) {
        val container = (delegate as HistorySeekListener).content as CoordinatorLayout
        ViewAnimations.reveal(container, true)
    }

    /**
     * Converts a parsed JSON node into an object of the given type with the delegate's Gson
     * instance.
     */
    fun deserialize(element: JsonNode?, type: Type): Any? {
        val gson = (delegate as GsonHolder).gson
        val token = TypeToken.get(type)
        // A null node returns null without reading; the delegate is still cast first, so it must
        // be a GsonHolder either way.
        if (element == null) {
            return null
        }
        return gson.fromJson(JsonElementReader(element), token)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getAdapterFor(type: Class<*>): RequestAdapter? {
        // The delegate is an array of requesters and only its first two entries are checked, in
        // order; the first that supports the type supplies the adapter.
        for (i in 0 until 2) {
            val factory = (delegate as Array<Requester>)[i]
            if (factory.supportsType(type)) {
                return factory.getAdapterFor(type)
            }
        }
        // When neither supports the type, the failure is reported and null is returned.
        ErrorReporter.fail("No factory is available for message type: " + type.name)
        return null
    }

    /**
     * Creates a fresh pending request from the delegate and links it to the given request through
     * a callback before handing it back.
     */
    override fun scheduleTask(task: Any?): Any? {
        val request = task as Request2
        val pending = (delegate as ResultUtils).newRequest()
        pending.addCallback(RequestCallback(request, pending))
        return pending
    }

    /**
     * Animates the toolbar's navigation button and action menu from the positions of their
     * counterparts in the search bar back to their own, skipping any that are absent.
     */
    fun createToolbarAnimator(isOpening: Boolean): AnimatorSet {
        val animator = AnimatorSet()

        val holder = delegate as SearchBarContext
        val toolbar = holder.toolbar
        val navigationButton = SharedUtils.findNavigationButton(toolbar)
        if (navigationButton != null) {
            // The horizontal start offset is the distance between the search bar's navigation
            // button and the toolbar's one, as measured by SearchBarContext.
            val xOffset = SearchBarContext.horizontalOffset(
                holder, SharedUtils.findNavigationButton(holder.searchBar), navigationButton
            )
            val translationX = ValueAnimator.ofFloat(xOffset.toFloat(), 0.0f)
            translationX.addUpdateListener(
                ViewTransitionListener(1, WindowInsetsAction(10), arrayOf<View>(navigationButton))
            )

            // Both buttons share the vertical offset from computeVerticalOffset, so they move as
            // one.
            val translationY = ValueAnimator.ofFloat(computeVerticalOffset().toFloat(), 0.0f)
            translationY.addUpdateListener(ViewTransitionListener.forTranslationY(navigationButton))

            animator.playTogether(translationX, translationY)
        }

        val overflowButton = SharedUtils.findActionMenuView(toolbar)
        if (overflowButton != null) {
            val xOffset = SearchBarContext.horizontalOffset(
                holder, SharedUtils.findActionMenuView(holder.searchBar), overflowButton
            )
            val translationX = ValueAnimator.ofFloat(xOffset.toFloat(), 0.0f)
            translationX.addUpdateListener(
                ViewTransitionListener(1, WindowInsetsAction(10), arrayOf<View>(overflowButton))
            )

            val translationY = ValueAnimator.ofFloat(computeVerticalOffset().toFloat(), 0.0f)
            translationY.addUpdateListener(ViewTransitionListener.forTranslationY(overflowButton))

            animator.playTogether(translationX, translationY)
        }

        // Duration and interpolator are set on the whole set, so they override those of the child
        // animators.
        animator.setDuration(if (isOpening) 300L else 250L)
        animator.setInterpolator(ReversibleInterpolator.of(isOpening, AnimationUtils2.EASE_IN))
        return animator
    }

    /**
     * Same two-entry scan as getAdapterFor, so the two methods agree on which types are served.
     */
    @Suppress("UNCHECKED_CAST")
    override fun supportsType(type: Class<*>): Boolean {
        for (i in 0 until 2) {
            if ((delegate as Array<Requester>)[i].supportsType(type)) {
                return true
            }
        }
        return false
    }

    /**
     * Horizontal start offset for a view that moves from the search bar's end edge. LTR example:
     * bar width 900, bar left 20, marginEnd 16, search view width 1080 gives 900 + 20 + 16 - 1080
     * = -144.
     */
    fun computeEndOffset(view: View): Int {
        val marginEnd = (view.layoutParams as ViewGroup.MarginLayoutParams).marginEnd
        val holder = delegate as SearchBarContext
        val startOffset = holder.viewLeft(holder.searchBar)
        // In RTL the end edge is the left side, so only the bar's left position minus the margin
        // counts.
        if (DocumentOpener.isRtl(holder.searchBar)) {
            return startOffset - marginEnd
        }
        return holder.searchBar.width + startOffset + marginEnd - holder.searchView.width
    }

    override fun flush() {
        val holder = delegate as Logger2
        holder.flush()
    }

    /**
     * Vertical distance between the search bar's centre and the anchor view's centre. Example:
     * anchor top 0 and height 112 (centre 56), bar top 40 and height 56 (centre 68) give 12.
     */
    fun computeVerticalOffset(): Int {
        val holder = delegate as SearchBarContext
        val anchor = holder.anchorView
        val anchorCenter = anchor.height / 2 + anchor.top
        val searchBarTop = SearchBarContext.viewTop(holder, holder.searchBar)
        return holder.searchBar.height / 2 + searchBarTop - anchorCenter
    }

    /**
     * The index is ignored; every position returns the same entry held as delegate.
     */
    override fun get(index: Int): PageEntry = delegate as PageEntry

    /**
     * Restores the views a transition changed: alphas back to 1, clip bounds and clip path
     * removed, corners squared.
     */
    override fun resetSearchState(resetState: Boolean) {
        val holder = delegate as SearchBarContext
        val editText: View = holder.editText
        // Only the content alpha depends on the flag: 1 when resetting, 0 otherwise; edit text and
        // search bar text are always made fully opaque.
        SearchBarContext.setContentAlpha(holder, if (resetState) 1.0f else 0.0f)
        editText.alpha = 1.0f
        val searchBar = holder.searchBar
        if (searchBar != null) {
            searchBar.textView.alpha = 1.0f
        }
        editText.clipBounds = null
        val clipLayout = holder.clipLayout
        clipLayout.path = null
        // All eight radii are zero: an x and y value for each of the four corners.
        clipLayout.cornerRadii = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        clipLayout.invalidate()
        // Back progress is cleared only for the non-reset case, leaving it in place when
        // resetState is true.
        if (!resetState) {
            holder.transitionState.backProgress = null
        }
    }

    /**
     * Moves targetView from the position of the search bar's text to its own, using the
     * placeholder text as reference only when closing with a non-empty placeholder.
     */
    fun createTextAnimator(targetView: View, isOpening: Boolean): AnimatorSet {
        val holder = delegate as SearchBarContext
        var referenceView: TextView = holder.searchBar.placeholderTextView
        if (TextUtils.isEmpty(referenceView.text) || isOpening) {
            referenceView = holder.searchBar.textView
        }

        // Offset between the reference view's left edge and the target's left edge.
        val baseOffset = holder.viewLeft(referenceView) - holder.viewLeft(targetView)
        // In RTL the width difference is added so the right edges line up. Example: reference left
        // 100 width 300, target left 40 width 200 gives 60 + 100 = 160.
        val adjustedOffset = if (DocumentOpener.isRtl(holder.searchBar)) {
            baseOffset + (referenceView.width - targetView.width)
        } else {
            baseOffset
        }

        return createCollapseAnimator(targetView, adjustedOffset, computeVerticalOffset(), isOpening)
    }

    /**
     * Forwards the external-offer billing result to the activity's result receiver and then always
     * finishes the activity.
     */
    override fun handleActivityResult(result: Any?) {
        val activity = delegate as ProxyBillingActivityV2
        val outcome = result as ActivityOutcome
        val data = outcome.data
        val resultCode = outcome.resultCode
        var bundle: Bundle? = if (data == null) null else data.extras
        // Any result code other than -1 (RESULT_OK) adds error details to the bundle, creating one
        // when the intent carried no extras.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            BillingLogs.warn("ProxyBillingActivityV2", "External offer flow finished with resultCode: $resultCode")
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $resultCode"
            )
        }
        // The response code comes from the intent itself, independent of the activity result code
        // checked above.
        val responseCode = BillingLogs.resultFromIntent(data, "ProxyBillingActivityV2").responseCode
        // With no receiver set, the result is only logged and the activity still finishes below.
        val receiver = activity.j
        if (receiver != null) {
            receiver.send(responseCode, bundle)
        } else {
            BillingLogs.warn("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }
        if (responseCode != 0) {
            BillingLogs.warn(
                "ProxyBillingActivityV2",
                "External offer flow finished with billing responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    /**
     * Returns the header view, throwing UninitializedPropertyAccessException while delegate is
     * still null.
     */
    fun requireView(): DocumentHeaderView {
        return delegate as DocumentHeaderView?
            ?: throw UninitializedPropertyAccessException("lateinit property view has not been initialized")
    }

    /**
     * Replaces the fragment's overlay with the new configuration and its items, then redraws.
     */
    fun setPdfDocument(document: PdfOverlayConfig) {
        val fragment = delegate as PDFViewFragment

        // Clear the current overlay, if any.
        if (fragment.overlayConfig != null) {
            // The old overlay is cleared before the new config is stored, so no items from it are
            // kept.
            fragment.clearOverlay()
        }
        fragment.overlayConfig = document

        // The state set is optional; when present each item is appended to the secondary items.
        @Suppress("UNCHECKED_CAST")
        val items = document.state as Set<OverlayItem>?
        if (items != null) {
            for (item in items) {
                fragment.secondaryItems.add(item)
            }
        }

        // The target is always added to the primary items and must be an OverlayItem.
        fragment.primaryItems.add(document.target as OverlayItem)
        PDFViewFragment.refreshOverlay(fragment)
    }

    /**
     * Chooses how array-valued annotation arguments are collected: "data" and "filePartClassNames"
     * share collector mode 0, "strings" uses mode 1, and any other name returns null so it is not
     * collected.
     */
    override fun getAnnotationHandler(annotationName: TransitionKey): ArrayArgumentVisitor? {
        val key = annotationName.asText()

        return if ("data" == key || "filePartClassNames" == key) {
            ArrayValueCollector(this, 0)
        } else if ("strings" == key) {
            ArrayValueCollector(this, 1)
        } else {
            null
        }
    }

    /**
     * Both setters go through requireView, so calling this before the view is set throws.
     */
    fun bindDocument(document: Document) {
        requireView().setSecondaryText(document.secondarySubtitle)
        requireView().setRuntime(formatRuntime(document))
    }

    fun formatRuntime(document: Document): String {
        // Whole minutes, truncated: 125000 ms gives 2, and anything under 60000 ms gives 0, which
        // still selects a plural form.
        val minutes = (document.audioRuntimeMs / 60000L).toInt()
        val resources = requireView().viewContext.resources
        return resources.getQuantityString(R.plurals.podcast_episode_runtime, minutes, minutes)
    }

    /**
     * Starts a new measurement session at the current time when the stored one has expired, but
     * only while the process is in the foreground.
     */
    fun startSessionIfNeeded() {
        val tracker = delegate as SessionTracker
        // Must run on the worker thread; the tracker checks this first.
        tracker.checkOnWorkerThread()
        val host = tracker.host as MeasurementHost
        val prefs = host.prefs
        MeasurementHost.checkPrefs(prefs)
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            val currentPrefs = host.prefs
            MeasurementHost.checkPrefs(currentPrefs)
            // The flag is stored even when no session starts now, so checkSessionTimeout will
            // start one on the next activity.
            currentPrefs.startNewSession.set(true)

            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            // Only foreground importance starts a session immediately; background processes leave
            // it pending.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = host.logger
                MeasurementHost.checkLogger(logger)
                logger.verbose.log("Detected application was in foreground")
                // The elapsed-realtime argument is the real clock when the session flag is enabled
                // and 0 otherwise.
                startSession(
                    System.currentTimeMillis(),
                    if (host.config.isFlagEnabled(null, MeasurementFlags.sessionElapsedTime)) {
                        SystemClock.elapsedRealtime()
                    } else {
                        0L
                    }
                )
            }
        }
    }

    /**
     * Called on user activity: expires the session if needed, records the activity time and starts
     * a session whenever one is pending.
     */
    fun checkSessionTimeout(timeCreatedMs: Long, elapsedRealtimeMs: Long) {
        val tracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.checkInitialized()
        val host = tracker.host as MeasurementHost
        val prefs = host.prefs
        MeasurementHost.checkPrefs(prefs)
        // Expiry is judged against the activity's own timestamp, not the current clock.
        if (prefs.isSessionExpired(timeCreatedMs)) {
            MeasurementHost.checkPrefs(prefs)
            prefs.startNewSession.set(true)
            host.sessionHelper().onSessionTimedOut()
        }

        MeasurementHost.checkPrefs(prefs)
        // The last activity time is updated on every call, expired or not.
        prefs.lastActivityTime.set(timeCreatedMs)
        // The pending flag may have been set here or by an earlier call such as
        // startSessionIfNeeded.
        if (prefs.startNewSession.get()) {
            startSession(timeCreatedMs, elapsedRealtimeMs)
        }
    }

    /**
     * Opens a session keyed by its start second, stores it and logs the start events; nothing
     * happens while measurement is disabled.
     */
    fun startSession(timeCreatedMs: Long, elapsedRealtimeMs: Long) {
        val tracker = delegate as SessionTracker
        tracker.checkOnWorkerThread()
        val host = tracker.host as MeasurementHost
        if (host.isEnabled()) {
            val prefs = host.prefs
            MeasurementHost.checkPrefs(prefs)
            prefs.lastActivityTime.set(timeCreatedMs)
            // This fresh reading is used only for the log line; events carry the elapsedRealtimeMs
            // passed in.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = host.logger
            MeasurementHost.checkLogger(logger)
            logger.verbose.logValue(elapsedRealtime, "Session started, time")
            // The session id is the creation time in whole seconds, e.g. 12345678 ms gives 12345.
            val sessionId = timeCreatedMs / 1000L

            val eventRecorder = host.eventRecorder
            MeasurementHost.checkEventRecorder(eventRecorder)
            eventRecorder.setUserProperty(timeCreatedMs, sessionId, "auto", "_sid")
            MeasurementHost.checkPrefs(prefs)
            prefs.sessionId.set(sessionId)
            // The pending flag is cleared only after the id is stored, so a failure before this
            // point leaves the session pending.
            prefs.startNewSession.set(false)

            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            MeasurementHost.checkEventRecorder(eventRecorder)
            // The start event carries the session id in its bundle.
            eventRecorder.logEvent(timeCreatedMs, elapsedRealtimeMs, bundle, "auto", "_s")

            val referrer = prefs.referrer.get()
            // A second event is logged only when a referrer is stored; an empty or null referrer
            // skips it.
            if (!TextUtils.isEmpty(referrer)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", referrer)
                MeasurementHost.checkEventRecorder(eventRecorder)
                eventRecorder.logEvent(timeCreatedMs, elapsedRealtimeMs, bundle2, "auto", "_ssr")
            }
        }
    }

    /**
     * Rebuilds the toolbar menu from scratch so items from earlier inflations never pile up.
     */
    override fun refreshToolbarMenu() {
        val holder = delegate as SearchBarContext
        val toolbar = holder.menuToolbar
        val menu = toolbar.menu
        if (menu != null) {
            menu.clear()
        }

        // With a menu resource the toolbar is inflated, styled and shown; without one it stays
        // empty and is hidden.
        if (SearchBarContext.hasMenu(holder)) {
            toolbar.inflateMenu(holder.searchBar.menuResId)
            SearchBarContext.styleMenu(holder, toolbar)
            toolbar.visibility = View.VISIBLE
            return
        }
        toolbar.visibility = View.GONE
    }

    /**
     * Forwards a positive demand upstream, ignores zero and reports negative values as an error
     * instead of throwing.
     */
    override fun request(n: Long) {
        val bridge = delegate as SubscriptionBridge
        if (n > 0L) {
            bridge.upstream.request(n)
            return
        }
        if (n >= 0L) {
            return
        }
        // A negative n such as -1 is reported with the message followed by the value.
        ErrorSink.report(MessageFormatting.withLong(n, "n >= 0 required but it was "))
    }

    /**
     * Combines every part of the search view open or close transition into one set; isOpening
     * selects durations, delays and interpolators for each part.
     */
    override fun createTransitionAnimator(isOpening: Boolean): AnimatorSet {
        val animator = AnimatorSet()

        val holder = delegate as SearchBarContext
        val editText = holder.editText
        val divider = holder.divider
        val searchView = holder.searchView
        val searchViewState = holder.transitionState
        val menuToolbar = holder.menuToolbar

        // The toolbar buttons animate only when no header override is set.
        if (holder.headerOverride == null) {
            animator.playTogether(createToolbarAnimator(isOpening))
        }

        // -- Core transition animation --
        val expandOrCollapseInterpolator: TimeInterpolator =
            if (isOpening) AnimationUtils2.LINEAR_INTERPOLATOR else AnimationUtils2.EASE_IN
        val transitionAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        transitionAnimator.setDuration(if (isOpening) 300L else 250L)
        // When opening, the scrim waits 100 ms before fading; when closing it starts at once.
        transitionAnimator.setStartDelay(if (isOpening) 100L else 0L)
        // Opening uses a linear curve and closing an ease-in curve for the scrim.
        transitionAnimator.interpolator = ReversibleInterpolator.of(isOpening, expandOrCollapseInterpolator)
        transitionAnimator.addUpdateListener(ViewTransitionListener.forAlpha(holder.scrimView))

        // -- Bounds and corner animation --
        val clipLayout = holder.clipLayout
        // Animated bounds default to the search view's frame when the state has no target bounds.
        var startBoundsRect = searchViewState.targetBounds
        var endBoundsRect = searchViewState.sourceBounds
        if (startBoundsRect == null) {
            startBoundsRect = Rect(
                searchView.getLeft(), searchView.getTop(),
                searchView.getRight(), searchView.getBottom()
            )
        }
        // The other end defaults to the search bar's bounds relative to the clip layout.
        if (endBoundsRect == null) {
            endBoundsRect = DocumentOpener.boundsRelativeTo(clipLayout, holder.searchBar)
        }

        // A separate Rect is handed to the evaluator and the update listener, so the animation
        // does not write into the start or end rects.
        val animatedBounds = Rect(endBoundsRect)

        val cornerSize = holder.searchBar.cornerSize
        val startCorners = clipLayout.getCornerRadii()
        val stateCorners = searchViewState.cornerRadii()

        // Each corner radius takes the larger of the clip layout's current value and the state's
        // value, giving eight values for x and y of four corners.
        val endCorners = floatArrayOf(
            max(startCorners[0], stateCorners[0]),
            max(startCorners[1], stateCorners[1]),
            max(startCorners[2], stateCorners[2]),
            max(startCorners[3], stateCorners[3]),
            max(startCorners[4], stateCorners[4]),
            max(startCorners[5], stateCorners[5]),
            max(startCorners[6], stateCorners[6]),
            max(startCorners[7], stateCorners[7])
        )

        // The bounds run from endBoundsRect to startBoundsRect, so the variable names describe the
        // other direction of the transition.
        val corneredBoundsAnimator =
            ValueAnimator.ofObject(RectBoundsEvaluator(animatedBounds), endBoundsRect, startBoundsRect)
        corneredBoundsAnimator.addUpdateListener(
            ClipBoundsUpdateListener(this, cornerSize, endCorners, animatedBounds)
        )
        corneredBoundsAnimator.setDuration(if (isOpening) 300L else 250L)
        val easeIn = AnimationUtils2.EASE_IN
        corneredBoundsAnimator.interpolator = ReversibleInterpolator.of(isOpening, easeIn)

        val contentAnimator = SearchBarContext.createContentAnimator(holder, isOpening)

        // -- Header fade, offset and scale animation --
        val headerAnimator = AnimatorSet()

        // The divider and content fade is shorter than the main transition: 150 ms after a 75 ms
        // delay when opening, 83 ms with no delay when closing.
        val fadingAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        fadingAnimator.setDuration(if (isOpening) 150L else 83L)
        fadingAnimator.setStartDelay(if (isOpening) 75L else 0L)
        val linear = AnimationUtils2.LINEAR_INTERPOLATOR
        fadingAnimator.interpolator = ReversibleInterpolator.of(isOpening, linear)
        val contentContainer = holder.contentContainer
        fadingAnimator.addUpdateListener(ViewTransitionListener.forAlpha(divider, contentContainer))

        // Starts the divider about 2.5% of the content height lower, e.g. a 1000 px container
        // gives roughly 25 px, and slides it to 0.
        val verticalAnimator =
            ValueAnimator.ofFloat(contentContainer.height * 0.050000012f / 2.0f, 0.0f)
        verticalAnimator.setDuration(if (isOpening) 300L else 250L)
        verticalAnimator.interpolator = ReversibleInterpolator.of(isOpening, easeIn)
        verticalAnimator.addUpdateListener(ViewTransitionListener.forTranslationY(divider))

        // The content container grows from 95% to full size.
        val scaleAnimator = ValueAnimator.ofFloat(0.95f, 1.0f)
        scaleAnimator.setDuration(if (isOpening) 300L else 250L)
        scaleAnimator.interpolator = ReversibleInterpolator.of(isOpening, easeIn)
        scaleAnimator.addUpdateListener(
            ViewTransitionListener(1, WindowInsetsAction(12), arrayOf<View>(contentContainer))
        )

        headerAnimator.playTogether(fadingAnimator, verticalAnimator, scaleAnimator)

        // -- Header container and menu toolbar offsets --
        val headerContainer = holder.headerContainer
        // The header container slides in from the search bar's end edge and the bar's vertical
        // centre.
        val navigationIconAnimator = createCollapseAnimator(
            headerContainer,
            computeEndOffset(headerContainer),
            computeVerticalOffset(),
            isOpening
        )

        // The menu toolbar's start offset also subtracts the difference between the bar's end
        // padding and its own, so padding differences do not shift it.
        val overflowIconAnimator = createCollapseAnimator(
            menuToolbar,
            computeEndOffset(menuToolbar) - (holder.searchBar.paddingEnd - menuToolbar.paddingEnd),
            computeVerticalOffset(),
            isOpening
        )

        // -- Menu item animation --
        val toolbarElevationAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        toolbarElevationAnimator.setDuration(if (isOpening) 300L else 250L)
        toolbarElevationAnimator.interpolator = ReversibleInterpolator.of(isOpening, easeIn)

        // Menu items are faded between the two toolbars only when the search view has animated
        // menu items enabled.
        if (searchView.animatedMenuItems) {
            val menuView = SharedUtils.findActionMenuView(menuToolbar)
            val toolbarMenuView = SharedUtils.findActionMenuView(holder.toolbar)
            toolbarElevationAnimator.addUpdateListener(MenuFadeListener(menuView, toolbarMenuView))
        }

        // Edit text and prefix view both move from the search bar's text position.
        val searchTextContainerAnimator = createTextAnimator(editText, isOpening)

        val logoTextContainerAnimator = createTextAnimator(holder.prefixView, isOpening)

        // -- Search text animation --
        val logoAnimator = AnimatorSet()

        // When the texts differ, an opacity animator is played; when they match, the bar's text is
        // widened instead. The two checks are mutually exclusive.
        if (holder.searchBar != null && !TextUtils.equals(editText.text, holder.searchBar.text)) {
            val ghostOpacityAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            ghostOpacityAnimator.addUpdateListener(AnimatorCallback(14, this))

            logoAnimator.playTogether(ghostOpacityAnimator)
        }
        if (holder.searchBar != null && TextUtils.equals(editText.text, holder.searchBar.text)) {
            // Clip rect covering the whole edit text, passed to the resize callback.
            val finalAnimateLeftBounds = Rect(0, 0, editText.getWidth(), editText.getHeight())

            // Widens the search bar text to the width of the edit text.
            val cardLogoResizeAnimator = ValueAnimator.ofInt(
                holder.searchBar.textView.getWidth(),
                editText.getWidth()
            )
            cardLogoResizeAnimator.addUpdateListener(
                BoundsCallback(2, this, finalAnimateLeftBounds)
            )

            logoAnimator.playTogether(cardLogoResizeAnimator)
        }

        // The text animators share the standard duration but always use a linear curve.
        logoAnimator.setDuration(if (isOpening) 300L else 250L)
        logoAnimator.setInterpolator(ReversibleInterpolator.of(isOpening, linear))

        // All parts start together; their own delays, such as the scrim's and the fade's, give the
        // staggering.
        animator.playTogether(
            transitionAnimator,
            corneredBoundsAnimator,
            contentAnimator,
            headerAnimator,
            navigationIconAnimator,
            overflowIconAnimator,
            toolbarElevationAnimator,
            searchTextContainerAnimator,
            logoTextContainerAnimator,
            logoAnimator
        )

        return animator
    }

    /**
     * Looks up the current stored copy of the document for this role, using the same tag split as
     * onResult.
     */
    override fun fetchDocumentSnapshot(): Any? {
        return when (tag) {
            1 -> DocumentStore.instance().findByServerId(
                (((delegate as HistorySeekListener).content as OfflineBookPgActionsManager).document as Document).serverId
            )
            else -> DocumentStore.instance().findByServerId((delegate as ProgressBinding).document.serverId)
        }
    }

    /**
     * Sends one SNTP request to [host] and returns the measured clock offset.
     */
    @Throws(IOException::class)
    fun queryNtpServer(host: String, timeoutMs: Long?): SntpResult {
        // Declared outside try so the finally block can close the socket on every exit path,
        // including timeouts.
        var socket: DatagramSocket? = null
        try {
            val address = InetAddress.getByName(host)
            socket = DatagramSocket()
            // timeoutMs must be non-null; a null value throws NullPointerException before anything
            // is sent.
            socket.setSoTimeout(timeoutMs!!.toInt())

            val buf = ByteArray(48)
            // A 48-byte packet to port 123 covers the whole NTP header.
            val packet = DatagramPacket(buf, 48, address, 123)

            // Client request: NTP version 3, mode 3.
            buf[0] = 27

            val requestTime = System.currentTimeMillis()
            // A monotonic reading is taken along with wall time so the round trip is measured
            // without wall-clock jumps.
            val requestTicks = SystemClock.elapsedRealtime()
            val seconds = requestTime / 1000L

            // Transmit timestamp: seconds since 1900, then the fraction of a second.
            val ntpSeconds = seconds + 2208988800L
            // Seconds are written big-endian into bytes 40-43, keeping only the low 32 bits.
            buf[40] = (ntpSeconds shr 24).toInt().toByte()
            buf[41] = (ntpSeconds shr 16).toInt().toByte()
            buf[42] = (ntpSeconds shr 8).toInt().toByte()
            buf[43] = ntpSeconds.toInt().toByte()
            // Converts the millisecond remainder to 1/2^32 second units, e.g. 250 ms gives
            // 1073741824 (0x40000000); only its upper three bytes are written.
            val fraction = (requestTime - seconds * 1000L) * 4294967296L / 1000L
            buf[44] = (fraction shr 24).toInt().toByte()
            buf[45] = (fraction shr 16).toInt().toByte()
            buf[46] = (fraction shr 8).toInt().toByte()
            // The last timestamp byte holds a random value rather than fraction bits.
            buf[47] = (Math.random() * 255.0).toInt().toByte()

            socket.send(packet)

            // The reply is received into a copy, leaving the sent buffer untouched.
            val data = Arrays.copyOf(buf, 48)
            // receive blocks until a reply arrives or the socket timeout fires, which throws an
            // IOException.
            socket.receive(DatagramPacket(data, data.size))

            val responseTicks = SystemClock.elapsedRealtime()
            // Receive time on the wall clock is derived from the request time plus the monotonic
            // time that passed.
            val responseTime = responseTicks - requestTicks + requestTime

            // Byte 0 holds the leap indicator in its top two bits and the mode in its low three
            // bits.
            val header = data[0]
            val stratum = data[1].toInt() and 0xFF
            val originateTime = readNtpTimestamp(data, 24)
            val receiveTime = readNtpTimestamp(data, 32)
            val transmitTime = readNtpTimestamp(data, 40)

            // Validation runs before the offset is used, so an untrusted reply throws instead of
            // producing a result.
            validateNtpPacket(
                ((header.toInt() shr 6) and 3).toByte(),
                (header.toInt() and 7).toByte(),
                stratum,
                transmitTime
            )

            // Offset = ((receive - originate) + (transmit - response)) / 2. Example: originate
            // 1000, receive 1600, transmit 1610, response 1020 give (600 + 590) / 2 = 595 ms.
            val clockOffset = (transmitTime - responseTime + (receiveTime - originateTime)) / 2L

            // Only valid for the tag 15 holder, whose delegate is the clock source.
            return SntpResult(responseTime, responseTicks, clockOffset, delegate as ClockSource)
        } finally {
            // Closing in finally releases the socket whether the query succeeded or threw.
            socket?.close()
        }
    }

    override fun getPlaceholder(): String = ""

    /**
     * Builds the closing toolbar animator and starts it at once.
     */
    override fun startHideAnimation() {
        val animator = createToolbarAnimator(false)
        animator.start()
    }

    /**
     * Code 3 runs in a new scope on the background dispatcher, so it is not tied to the view
     * model's lifetime.
     */
    override fun refreshQuickViewDelayed() {
        val viewModel = (delegate as QuickViewFragment).quickViewModel()
        val scope = DocumentScopeFactory.create(DispatcherProvider.background)
        CoroutineLauncher.launch(scope, null, null, QuickViewAction(viewModel, null, 3), 3)
    }

    /**
     * Code 4 runs in the view model's own scope.
     */
    override fun refreshQuickViewFromMain() {
        val viewModel = (delegate as QuickViewFragment).quickViewModel()
        CoroutineLauncher.launch(viewModel.viewModelScope, null, null, QuickViewAction(viewModel, null, 4), 3)
    }

    /**
     * Code 7 runs in a new scope on the main dispatcher held by MainDispatcherHolder.
     */
    override fun refreshQuickViewFromLoader() {
        val viewModel = (delegate as QuickViewFragment).quickViewModel()
        val scope = DocumentScopeFactory.create(MainDispatcherHolder.dispatcher)
        CoroutineLauncher.launch(scope, null, null, QuickViewAction(viewModel, null, 7), 3)
    }
}
