/*
 * Adapts many unrelated callback interfaces onto one object by casting the mutable target to
 * whatever type each method needs, so only the methods matching the target's actual type can run
 * without a ClassCastException. The largest group drives a search bar's expand and collapse
 * transition on a SearchTransitionHelper target: setup, start state, an AnimatorSet or a list of
 * springs built from current view geometry, and end state. Other methods filter a library
 * fragment's document lists by a query, send a request over a binder, forward media transport
 * actions, report profile install and billing results, load a cover thumbnail and set a header.
 * The target is the only state the methods share.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.media.session.MediaController
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver
import com.android.billingclient.api.ProxyBillingActivityV2
import com.fullstory.FS
import com.solvirel.app.library.LibraryTabFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.OldThumbnailView
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The target is read fresh on every call and never cached, so reassigning it redirects all later
 * callbacks.
 */
class DelegatingHandler(@JvmField var target: Any? = null) : ViewCallback, MotionListener, PageSink, ValueObserver, Dispatcher, Lifecycle, StateListener, Binder2, Requester, Collector, Callback2, Receiver, Sink2, Handle {

    // The first argument is ignored; only the second one is kept as the target.
    constructor(owner: Any?, target: Any?) : this(target)

    /**
     * Returning null means nested annotations are not visited.
     */
    override fun visitAnnotation(classId: ClassIdentifier, name: IdentifierName): PageSink? {
        return null
    }

    /**
     * Every click selects position 0, whatever view was clicked.
     */
    override fun onViewClicked(view: View) {
        (target as PositionSelector).select(0)
    }

    /**
     * Puts the views in their pre-animation state: when expanding, the background, search toolbar
     * and overlay start fully transparent and the search bar is hidden. When collapsing,
     * background and overlay start opaque. In both directions the search bar toolbar is made
     * visible to stand in during the motion.
     */
    override fun onAnimationStart(expanding: Boolean) {
        val helper = target as SearchTransitionHelper
        val overlayView = helper.overlayView
        if (expanding) {
            SearchTransitionHelper.applyBackgroundAlpha(helper, 0.0f)
            helper.searchToolbar.alpha = 0.0f
            overlayView.alpha = 0.0f
            helper.searchBar.visibility = View.INVISIBLE
        } else {
            SearchTransitionHelper.applyBackgroundAlpha(helper, 1.0f)
            overlayView.alpha = 1.0f
        }
        helper.searchBarToolbar.visibility = View.VISIBLE
    }

    override fun visit(name: IdentifierName?, value: Any?) {}

    /**
     * Plays six animators together over the helper's duration. The first and the overlay animator
     * use opposite delays and interpolators: the start delay goes on the first animator when
     * collapsing and on the overlay when expanding. When expanding, the width animator runs from
     * the search bar text width to the input width. The reverse runs on collapse. Sibling motion
     * is added only when the search bar has an app bar layout parent.
     */
    override fun createAnimatorSet(expanding: Boolean): AnimatorSet {
        val set = AnimatorSet()
        val animator = createFadeAnimator(expanding)
        val helper = target as SearchTransitionHelper
        val inputView = helper.inputView
        val startDelay = helper.startDelay
        val collapseInterpolator = helper.collapseInterpolator
        val expandInterpolator = helper.expandInterpolator
        val duration = helper.duration
        animator.duration = duration.toLong()
        animator.startDelay = if (expanding) 0L else startDelay.toLong()
        animator.interpolator = if (expanding) expandInterpolator else collapseInterpolator
        animator.addUpdateListener(TransitionUpdateListener(this, 1))
        val overlayAnimator = createFadeAnimator(expanding)
        overlayAnimator.duration = duration.toLong()
        overlayAnimator.startDelay = if (expanding) startDelay.toLong() else 0L
        overlayAnimator.interpolator = if (expanding) collapseInterpolator else expandInterpolator
        overlayAnimator.addUpdateListener(MultiViewUpdater.alphaListener(helper.overlayView))
        val contentAnimator = createFadeAnimator(expanding)
        contentAnimator.duration = duration.toLong()
        contentAnimator.interpolator = if (expanding) expandInterpolator else collapseInterpolator
        contentAnimator.addUpdateListener(TransitionUpdateListener(this, 0))
        val fromView: View = if (expanding) helper.searchBar.textView else inputView
        val toView: View = if (!expanding) helper.searchBar.textView else inputView
        val widthAnimator = ValueAnimator.ofInt(fromView.width, toView.width)
        widthAnimator.duration = duration.toLong()
        widthAnimator.interpolator = if (expanding) expandInterpolator else collapseInterpolator
        widthAnimator.addUpdateListener(TransitionUpdateListener(this, 2))
        val backgroundAnimator = SearchTransitionHelper.createBackgroundAnimator(helper, expanding)
        val siblingsSet = AnimatorSet()
        val appBarLayoutParent = helper.searchBar.appBarLayoutParentIfExists
        val searchBar = helper.searchBar
        // Each sibling comes from its configured view id. With no id (-1), it falls back to the
        // toolbar's navigation icon or action menu, and only when the search bar's parent is a
        // Toolbar.
        if (searchBar != null && appBarLayoutParent != null) {
            val startSiblingViewId = searchBar.startSiblingViewId
            val startSibling: View?
            if (startSiblingViewId != -1) {
                startSibling = appBarLayoutParent.findViewById<View>(startSiblingViewId)
            } else {
                val parent = helper.searchBar.parent
                if (parent !is Toolbar) {
                    startSibling = null
                } else {
                    startSibling = ToolbarViews.findNavigationIconView(parent)
                }
            }
            val endSiblingViewId = helper.searchBar.endSiblingViewId
            val endSibling: View?
            if (endSiblingViewId != -1) {
                endSibling = appBarLayoutParent.findViewById<View>(endSiblingViewId)
            } else {
                val parent = helper.searchBar.parent
                if (parent !is Toolbar) {
                    endSibling = null
                } else {
                    endSibling = ToolbarViews.findActionMenuView(parent)
                }
            }
            val isRtl = ViewHelpers.isRtl(helper.searchBar)
            val width = appBarLayoutParent.width
            if (startSibling != null) {
                val rect = ViewHelpers.relativeBounds(appBarLayoutParent, startSibling)
                // The offset pushes the start sibling just past the start edge. In LTR with
                // rect.right 56 it is -56. In RTL with width 400 and rect.left 344 it is 56.
                val offset = if (isRtl) (width - rect.left).toFloat() else (-rect.right).toFloat()
                // Expanding slides from 0 out to the offset, and collapsing slides back to 0.
                val translationAnimator = ValueAnimator.ofFloat(if (expanding) 0.0f else offset, if (!expanding) 0.0f else offset)
                val views = arrayOf(startSibling)
                translationAnimator.addUpdateListener(MultiViewUpdater(1, ViewPropertySetter(10), views))
                siblingsSet.playTogether(translationAnimator)
                // Siblings fade opposite to the search content: out while expanding, in while
                // collapsing.
                val alphaAnimator = createFadeAnimator(!expanding)
                alphaAnimator.addUpdateListener(MultiViewUpdater.alphaListener(startSibling))
                siblingsSet.playTogether(alphaAnimator)
            }
            if (endSibling != null) {
                val rect = ViewHelpers.relativeBounds(appBarLayoutParent, endSibling)
                val offset: Float
                if (isRtl) {
                    // Mirror of the start case: the end sibling moves past the end edge, e.g. LTR
                    // width 400, rect.left 344 gives 56.
                    offset = (-rect.right).toFloat()
                } else {
                    offset = (width - rect.left).toFloat()
                }
                val translationAnimator = ValueAnimator.ofFloat(if (expanding) 0.0f else offset, if (expanding) offset else 0.0f)
                val views = arrayOf(endSibling)
                translationAnimator.addUpdateListener(MultiViewUpdater(1, ViewPropertySetter(10), views))
                siblingsSet.playTogether(translationAnimator)
                val alphaAnimator = createFadeAnimator(!expanding)
                alphaAnimator.addUpdateListener(MultiViewUpdater.alphaListener(endSibling))
                siblingsSet.playTogether(alphaAnimator)
            }
            siblingsSet.duration = duration.toLong()
            siblingsSet.interpolator = MotionInterpolators.DEFAULT
        }
        set.playTogether(animator, overlayAnimator, contentAnimator, widthAnimator, backgroundAnimator, siblingsSet)
        return set
    }

    /**
     * Returns seven springs in a fixed order: width and horizontal offset for each toolbar, the
     * container's vertical offset, and horizontal offsets for the input and mirrored text. Each
     * spring runs from the search bar's geometry to the expanded layout when expanding, and the
     * other way round when collapsing.
     */
    override fun createSpringAnimations(expanding: Boolean): List<ViewSpring> {
        val helper = target as SearchTransitionHelper
        val searchBarToolbar = helper.searchBarToolbar
        val searchToolbar = helper.searchToolbar
        val searchToolbarWidth = createWidthSpring(searchToolbar, expanding)
        val searchToolbarOffset = startOffsetFor(searchToolbar)
        val startX = if (expanding) searchToolbarOffset.toFloat() else 0.0f
        val endX = if (expanding) 0.0f else searchToolbarOffset.toFloat()
        val translationX = ViewSpring.TRANSLATION_X
        val searchToolbarTranslation = createSpring(searchToolbar, translationX, startX, endX)
        val barToolbarWidth = createWidthSpring(searchBarToolbar, expanding)
        val barToolbarOffset = startOffsetFor(searchBarToolbar)
        val barToolbarTranslation = createSpring(
            searchBarToolbar,
            translationX,
            (if (expanding) barToolbarOffset else 0).toFloat(),
            (if (expanding) 0 else barToolbarOffset).toFloat()
        )
        // Vertical gap between the search bar and the search toolbar. When expanding, the
        // container starts shifted by this gap and settles at 0.
        val verticalOffset = SearchTransitionHelper.topOf(helper, helper.searchBar) - SearchTransitionHelper.topOf(helper, searchToolbar)
        val startY = if (expanding) verticalOffset else 0
        val endY = if (!expanding) verticalOffset else 0
        val containerTranslation = createSpring(helper.contentContainer, ViewSpring.TRANSLATION_Y, startY.toFloat(), endY.toFloat())
        val inputTranslation = createTextSpring(helper.inputView, expanding)
        val textTranslation = createTextSpring(helper.mirroredTextView, expanding)
        return listOf(
            searchToolbarWidth,
            searchToolbarTranslation,
            barToolbarWidth,
            barToolbarTranslation,
            containerTranslation,
            inputTranslation,
            textTranslation
        )
    }

    fun clearSearch() {
        // Drops both filtered lists but leaves the view mode unchanged, unlike exitSearch.
        val fragment = target as LibraryTabFragment
        fragment.filteredPrimaryDocuments.clear()
        fragment.filteredSecondaryDocuments.clear()
        fragment.refreshLibrary()
    }

    /**
     * Performs a synchronous binder transaction with code 1. The parcel holds the interface token,
     * a callback binder wrapping the task source, and the request. A reply exception is rethrown
     * by readException.
     */
    override fun accept(client: Any?, source: Any?) {
        val apiClient: ApiClient = client as RemoteServiceClient
        val taskSource = source as TaskSource
        val callback = ResultCallbackBinder(taskSource)
        val service = apiClient.getService() as RemoteServiceProxy
        val request = target as ServiceRequest
        val data = Parcel.obtain()
        data.writeInterfaceToken(service.descriptor)
        // Read only for the static initialization of ParcelWriter.
        val marker = ParcelWriter.marker
        data.writeStrongBinder(callback)
        // A leading 1 marks the following parcelable as non-null, in the usual AIDL layout.
        data.writeInt(1)
        request.writeToParcel(data, 0)
        val reply = Parcel.obtain()
        try {
            service.remote.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    override fun visitEnd() {}

    override fun handle(event: PendingEvent) {
        (target as EventHandler).handle(event)
    }

    /**
     * The Nothing return type means this call never completes normally.
     */
    suspend fun collect(collector: ValueCollector): Nothing {
        (target as SharedValueFlow).collect(collector)
    }

    /**
     * Picks a worker round-robin and schedules the task immediately, with a delay of -1 ns. With 3
     * workers and nextIndex 4, worker 1 is used and nextIndex becomes 5. An empty pool falls back
     * to ComputationExecutor.shutdownWorker.
     */
    override fun apply(value: Any?): Any? {
        val task = value as ScheduledTask
        val pool = (target as ComputationExecutor).poolRef.get() as WorkerPool
        val size = pool.size
        return (if (size == 0) ComputationExecutor.shutdownWorker else pool.workers[(pool.nextIndex++ % size).toInt()])
            .schedule(task, -1L, TimeUnit.NANOSECONDS)
    }

    /**
     * Leaves search completely: it resets the view mode, clears the filters and pushes the
     * unfiltered lists back to the adapter and presenter before refreshing.
     */
    fun exitSearch(invalidateMenu: Boolean) {
        val fragment = target as LibraryTabFragment
        fragment.viewMode = LibraryViewMode.DEFAULT
        if (invalidateMenu) {
            // A fragment's activity is null when it is not attached, so the options menu is
            // invalidated only when one exists.
            val activity: Activity? = fragment.activity
            if (activity != null) {
                activity.invalidateOptionsMenu()
            }
        }
        fragment.filteredPrimaryDocuments.clear()
        fragment.filteredSecondaryDocuments.clear()
        val adapter = fragment.documentAdapter
        if (adapter != null) {
            adapter.setDocuments(fragment.secondaryDocuments.toTypedArray())
        }
        fragment.documentPresenter.update(fragment.primaryDocuments)
        fragment.refreshLibrary()
    }

    /**
     * The index is ignored, so every index yields the same target.
     */
    override fun get(index: Int): Slot {
        return target as FixedSlot
    }

    override fun onAnimationEnd(expanding: Boolean) {
        val helper = target as SearchTransitionHelper
        val overlayView = helper.overlayView
        if (expanding) {
            SearchTransitionHelper.applyBackgroundAlpha(helper, 1.0f)
            overlayView.alpha = 1.0f
        } else {
            SearchTransitionHelper.applyBackgroundAlpha(helper, 0.0f)
            overlayView.alpha = 0.0f
            helper.searchBar.visibility = View.VISIBLE
        }
        helper.searchBarToolbar.visibility = View.INVISIBLE
        val mirroredTextView: View = helper.mirroredTextView
        val layoutParams = mirroredTextView.layoutParams
        // Returns the mirrored text view to sizing by its content for later layouts.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mirroredTextView.layoutParams = layoutParams
    }

    override fun onProfileCompressed() {
        FS.log_d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Forwards the billing response code and the result's extras to activity.i when it is set,
     * then always finishes the activity.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as ProxyBillingActivityV2
        val activityResult = result as ActivityOutcome
        val data = activityResult.data
        val responseCode = BillingIntents.billingResultFromIntent(data, "ProxyBillingActivityV2").responseCode
        val receiver = activity.i
        if (receiver != null) {
            receiver.send(responseCode, if (data == null) null else data.extras)
        }
        val resultCode = activityResult.resultCode
        // -1 is Activity.RESULT_OK and 0 is the billing OK response code, so a warning is logged
        // when either differs.
        if (resultCode != -1 || responseCode != 0) {
            BillingIntents.logWarning(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    /**
     * Turns a profile install result code into a label and logs it. Codes 6 to 8 (profile not
     * found, IO and parse failure) go to the error log with data cast as the Throwable. The code
     * is then stored on the receiver.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val message: String
        when (code) {
            1 -> message = "RESULT_INSTALL_SUCCESS"
            2 -> message = "RESULT_ALREADY_INSTALLED"
            3 -> message = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> message = "RESULT_NOT_WRITABLE"
            5 -> message = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> message = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> message = "RESULT_IO_EXCEPTION"
            8 -> message = "RESULT_PARSE_EXCEPTION"
            10 -> message = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> message = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> message = ""
        }
        if (code != 6 && code != 7 && code != 8) {
            FS.log_d("ProfileInstaller", message)
        } else {
            FS.log_e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Once the view is laid out, the cover is shown and a cropped thumbnail URL is built from the
     * cover's measured size. Note the height is passed before the width.
     */
    override fun onLayoutChanged(view: View, width: Int, height: Int) {
        val thumbnailView = target as OldThumbnailView
        thumbnailView.coverView.visibility = View.VISIBLE
        val serverId = thumbnailView.document.serverId
        val coverView = thumbnailView.coverView
        val cropMode = CropMode.CROPPED
        val coverWidth = coverView.width
        val coverHeight = coverView.height
        val url = ThumbnailUrls.build(ThumbnailKey(serverId, 7), coverHeight, coverWidth, cropMode)
        ThumbnailLoader.load(thumbnailView.coverView, url)
    }

    /**
     * Every spring takes the Material 3 standard spatial spring resolved from the helper's
     * context. The force's final position is the target value, and the spring begins at
     * startValue.
     */
    fun createSpring(view: View, property: ViewFloatProperty, startValue: Float, finalPosition: Float): ViewSpring {
        val spring = ViewSpring(view, property)
        val force = MotionResolver.resolveSpring(
            R.style.Motion_Material3_Spring_Standard_Default_Spatial,
            (target as SearchTransitionHelper).context
        )
        spring.force = force
        spring.startValue = startValue
        spring.hasStartValue = true
        force.finalPosition = finalPosition
        return spring
    }

    /**
     * Aligns with the placeholder text only when collapsing with a non-empty placeholder.
     * Otherwise it uses the search bar text view.
     */
    fun createTextSpring(view: View, expanding: Boolean): ViewSpring {
        val helper = target as SearchTransitionHelper
        var textView = helper.searchBar.placeholderTextView
        if (TextUtils.isEmpty(textView.text) || expanding) {
            textView = helper.searchBar.textView
        }
        var offset = (SearchTransitionHelper.horizontalDistance(helper, textView, view) - startOffsetFor(helper.searchToolbar)).toFloat()
        if (ViewHelpers.isRtl(helper.searchBar)) {
            // In RTL the width difference is added so the end edges line up instead of the start
            // edges.
            offset += (textView.width - view.width).toFloat()
        }
        val startValue = if (expanding) offset else 0.0f
        val finalPosition = if (expanding) 0.0f else offset
        return createSpring(view, ViewSpring.TRANSLATION_X, startValue, finalPosition)
    }

    override fun onComplete() {}

    /**
     * Horizontal distance from the toolbar's laid-out start to the search bar's start. In LTR with
     * the search bar at 48, padding 16 and margin 8, it is 24. In RTL with bar width 300, start
     * 40, container 400, padding 16 and margin 8, it is 340 - 376 = -36.
     */
    fun startOffsetFor(toolbar: Toolbar): Int {
        val helper = target as SearchTransitionHelper
        val start = helper.startOf(helper.searchBar)
        val container = helper.contentContainer
        val paddingStart = container.paddingStart
        val marginStart = (toolbar.layoutParams as ViewGroup.MarginLayoutParams).marginStart
        if (ViewHelpers.isRtl(helper.searchBar)) {
            return helper.searchBar.width + start - (container.width - paddingStart - marginStart)
        }
        return start - paddingStart - marginStart
    }

    /**
     * Springs the toolbar width between the search bar width and the container's inner width.
     */
    fun createWidthSpring(toolbar: Toolbar, expanding: Boolean): ViewSpring {
        val helper = target as SearchTransitionHelper
        val searchBarWidth = helper.searchBar.width
        val container = helper.contentContainer
        val containerWidth = container.width
        val paddingStart = container.paddingStart
        val horizontalPadding = container.paddingEnd + paddingStart
        val layoutParams = helper.searchToolbar.layoutParams as ViewGroup.MarginLayoutParams
        val marginStart = layoutParams.marginStart
        // The search toolbar's margins are used even when the spring is for the search bar
        // toolbar. For example, 400 - (16 + 16) - (8 + 8) = 352.
        val toolbarWidth = containerWidth - horizontalPadding - (layoutParams.marginEnd + marginStart)
        val startWidth = if (expanding) searchBarWidth else toolbarWidth
        val endWidth = if (expanding) toolbarWidth else searchBarWidth
        val spring = createSpring(toolbar, ToolbarWidthProperty(this), startWidth.toFloat(), endWidth.toFloat())
        val endListener = ToolbarSpringEndListener(this, expanding, toolbar)
        val endListeners = spring.endListeners
        // Guards against adding an equal end listener twice when springs are rebuilt.
        if (!endListeners.contains(endListener)) {
            endListeners.add(endListener)
        }
        return spring
    }

    /**
     * A blank query, meaning empty or only whitespace, ends filtering through clearSearch.
     * Otherwise both filtered lists are rebuilt.
     */
    fun onSearchQueryChanged(query: String) {
        val fragment = target as LibraryTabFragment
        val filteredSecondary = fragment.filteredSecondaryDocuments
        val filteredPrimary = fragment.filteredPrimaryDocuments
        fragment.searchQuery = query
        if (!query.isBlank()) {
            filteredPrimary.clear()
            // Primary documents match case-insensitively on the title or any author name. A null
            // field never matches.
            filteredPrimary.addAll(fragment.primaryDocuments.filter { document ->
                document.title?.contains(query, true) == true ||
                    document.authors?.any { it.name?.contains(query, true) == true } == true
            })
            filteredSecondary.clear()
            // Secondary documents match on the title, publisher name or secondary subtitle.
            filteredSecondary.addAll(fragment.secondaryDocuments.filter { document ->
                document.title?.contains(query, true) == true ||
                    document.publisher?.name?.contains(query, true) == true ||
                    document.secondarySubtitle?.contains(query, true) == true
            })
            fragment.refreshLibrary()
            return
        }
        clearSearch()
    }

    override fun visitClassLiteral(name: IdentifierName, value: ClassLiteral) {}

    /**
     * An action is forwarded unless it is FOLLOW or UNFOLLOW without the media attribute extra. In
     * that case it goes to Failures.illegalArgument instead of being sent.
     */
    fun sendCustomAction(args: Bundle?, action: String?) {
        if (action == null || action != "android.support.v4.media.session.action.FOLLOW"
            && action != "android.support.v4.media.session.action.UNFOLLOW"
            || args != null && args.containsKey("android.support.v4.media.session.ARGUMENT_MEDIA_ATTRIBUTE")
        ) {
            (target as MediaController.TransportControls).sendCustomAction(action, args)
            return
        }
        Failures.illegalArgument(
            StringConcat.join(
                "An extra field android.support.v4.media.session.ARGUMENT_MEDIA_ATTRIBUTE is required for this action ",
                action,
                "."
            )
        )
    }

    override fun onStateChanged(state: Int) {}

    override fun prepare() {
        val helper = target as SearchTransitionHelper
        val toolbar = helper.searchBarToolbar
        val textView = helper.searchBar.textView
        val mirroredTextView = helper.mirroredTextView
        mirroredTextView.text = textView.text
        mirroredTextView.hint = textView.hint
        mirroredTextView.visibility = View.VISIBLE
        if (helper.searchBar.background != null && helper.searchBar.background.constantState != null) {
            // newDrawable gives the toolbar its own drawable instead of sharing the search bar's
            // instance.
            toolbar.background = helper.searchBar.background.constantState.newDrawable()
        }
        val menu = toolbar.menu
        if (menu != null) {
            // inflateMenu appends items, so the menu is cleared first to avoid duplicates on
            // repeated calls.
            menu.clear()
        }
        if (SearchTransitionHelper.hasMenu(helper)) {
            toolbar.inflateMenu(helper.searchBar.menuResId)
            SearchTransitionHelper.setUpMenu(helper, toolbar)
        }
    }

    override fun visitArray(name: IdentifierName): ArrayArgumentVisitor? {
        // Only an array argument named "b" is collected. Other arrays are skipped by returning
        // null.
        if ("b" == name.asString()) {
            return StringArrayCollector(this, 2)
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun setCacheControl(value: String) {
        val headers: MutableMap<String, Any?> = target as LinkedHashMap<String, Any?>
        // Locale.ROOT keeps the lowercase key the same in any default locale. The header's
        // previous values are replaced by a single-element list.
        val key = "Cache-Control".lowercase(Locale.ROOT)
        headers[key] = ArrayLists.ofElements(arrayOf(value))
    }

    override fun visitEnum(name: IdentifierName, enumClassId: ClassIdentifier, entryName: IdentifierName) {}

    /**
     * Runs a decay toward the offset's magnitude signed by the velocity, starting with the given
     * velocity. For example, offset -30 with velocity 500 targets 30.
     */
    override suspend fun animateApproach(
        scope: ScrollingScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationOutcome {
        val animationState = AnimationStates.create(28, 0.0f, velocity)
        val absOffset = Math.abs(offset)
        return DecayAnimations.animateDecay(
            scope,
            Math.signum(velocity) * absOffset,
            offset,
            animationState,
            target as DecaySpec,
            onAnimationStep
        )
    }

    /**
     * A zero speed is rejected through Failures.illegalArgument. Any other speed is sent as a
     * custom action carrying the speed in a bundle.
     */
    fun setPlaybackSpeed(speed: Float) {
        if (speed != 0.0f) {
            val bundle = Bundle()
            bundle.putFloat("android.support.v4.media.session.action.ARGUMENT_PLAYBACK_SPEED", speed)
            sendCustomAction(bundle, "android.support.v4.media.session.action.SET_PLAYBACK_SPEED")
            return
        }
        Failures.illegalArgument("speed must not be zero")
    }

    companion object {
        @JvmStatic
        fun createFadeAnimator(visible: Boolean): ValueAnimator {
            if (visible) {
                return ValueAnimator.ofFloat(0.0f, 1.0f)
            }
            return ValueAnimator.ofFloat(1.0f, 0.0f)
        }
    }
}
