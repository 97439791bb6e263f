/*
 * Packs many unrelated one-argument callbacks into one class: four untyped captures plus a kind
 * code fixed at construction, with invoke casting the captures and the input to the types that
 * kind expects before running its body. Bodies cover animation frame steps, starting a text input
 * session, snapping a slider value, a capped recent-item store in preferences, summing measured
 * sizes, binding a carousel action button, scroll-by-animation, a payment web view, lazy list
 * content, share and sheet events and a web view factory. The remaining kinds forward their
 * captures to other routines. The secondary constructors only reorder arguments into the slots
 * their bodies read, and return values differ by kind.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.text.input.ImeOptions
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.braintreepayments.api.PopupBridgeWebViewClient
import com.fullstory.FS
import com.pspdfkit.compose.theme.DocumentInfoColorScheme
import com.pspdfkit.internal.C4
import com.pspdfkit.internal.D4
import com.pspdfkit.internal.M7
import com.pspdfkit.internal.Z6
import com.solvirel.api.models.Document
import com.solvirel.app.account.`WebViewWithProgressBarKt$WebViewWithProgressBar$2$1$1$1$1`
import com.solvirel.app.bookpage.actions.SubscribeAction
import com.solvirel.app.startup.DatadogInitializer
import com.solvirel.presentation.account.PaymentWebView
import com.solvirel.presentation.account.PaymentWebViewFragment
import component.Button
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared single-argument callback; [kind] selects which body runs.
 */
class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Fills the slots kind 5 reads, in the order sizes, counter, items, config, and fixes the kind
     * at 5.
     */
    constructor(
        sizes: ArrayList<Any?>?,
        counter: IntBox,
        items: List<*>,
        index: Int,
        config: LazyLayoutConfig
    ) : this(sizes, counter, items, config, 5)

    /**
     * Puts heading in the second slot and onItemClick in the third, matching how kind 10 reads
     * them.
     */
    constructor(
        model: ItemListModel,
        onItemClick: Function1<*, *>,
        heading: String,
        caption: String
    ) : this(model, heading, onItemClick, caption, 10)

    /**
     * Puts callback in the third slot and sheetState in the fourth, the layout that kinds 12 and
     * 14 read.
     */
    constructor(
        scope: ScopeHandle,
        target: Any?,
        sheetState: SheetStateHolder,
        callback: Function1<*, *>,
        kind: Int
    ) : this(scope, target, callback, sheetState, kind)

    /**
     * Each branch reads the captures by position, and the same slot means something different per
     * kind, so captures must be built for the kind they are paired with.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        // Kind 0 runs on each animation frame: it syncs the run into the controller and clamps the
        // current value; if clamping changed the value, it pins both the target and the holder to
        // the clamped value and stops the run.
        0 -> run {
            val controller = first as AnchoredAnimationState
            val holder = second as AnimatedValueHolder
            val onUpdate = third as Function1<Any?, Any?>?
            val changed = fourth as BooleanBox
            val animation = input as AnimationRun
            AnimationHelpers.syncState(animation, controller.animation)
            val valueState = animation.valueState
            val coerced = AnchoredAnimationState.coerceValue(controller, valueState.getValue())
            // The value is already in range, so only the callback runs; no state is written and
            // the animation keeps going.
            if (coerced == valueState.getValue()) {
                onUpdate?.invoke(controller)
            } else {
                controller.animation.targetState.setValue(coerced)
                holder.valueState.setValue(coerced)
                onUpdate?.invoke(controller)
                // Cancelling comes after the writes and the callback so they see the clamped
                // value, and the changed box then records that clamping ended the run.
                animation.cancel()
                changed.value = true
            }
            Unit
        }


        // Kind 1 starts a text input session only when the controller is focused; a
        // SimpleDisposable is returned either way.
        1 -> run {
            val controller = first as TextInputController
            val serviceHolder = second as TextInputServiceHolder
            val value = third as TextFieldValueSnapshot
            val imeOptions = fourth as ImeOptions

            if (controller.isFocused()) {
                val editProcessor = controller.editProcessor
                val onValueChange = controller.onValueChange
                val onImeAction = controller.onImeAction
                // The box is created empty so the edit-command callback can be built before the
                // session exists; it is filled once the session handle is made below.
                val sessionRef = ObjectBox(0)
                val onEditCommand = TripleArgCallback(editProcessor, onValueChange, sessionRef, 29)

                val platformInput = serviceHolder.platformInput
                platformInput.startInput(
                    value,
                    imeOptions,
                    onEditCommand,
                    onImeAction
                )

                val session = InputSessionHandle(serviceHolder, platformInput)

                // The new session is published to the service holder, the callback's box and the
                // controller, in that order.
                serviceHolder.currentSession.set(session)
                sessionRef.value = session

                controller.session = session
            }

            SimpleDisposable(1)
        }


        // Kind 2 snaps a raw slider value to the step grid when a step is given, then clamps it to
        // the bounds and reports it only if it differs from the stored float; it always returns
        // true.
        2 -> run {
            val bounds = first as ValueBounds
            val step = second as Float?
            val floatSource = third as FloatStateSource
            val onValueChange = fourth as MutableValueState

            val floatValue = input as Float
            val newValue = FloatRanges.coerceIn(
                if (step != null) {
                    // With step 0.25 and input 0.8, 0.8 / 0.25 = 3.2; FloatMath.round gives the
                    // grid index and multiplying back gives the snapped value, 0.75 for index 3,
                    // which is then clamped to bounds.start..bounds.end.
                    val f = floatValue / step
                    FloatMath.round(f) * step
                } else floatValue, bounds.start, bounds.end
            )
            val floatState = floatSource as MutableFloatHolder
            // An unchanged value skips both the write and the callback, so repeated input on one
            // grid point reports only once.
            if (newValue != floatState.getFloat()) {
                floatState.setFloat(newValue)
                (onValueChange.getValue() as Function1<Any?, Any?>).invoke(newValue)
            }
            true
        }


        // Kind 3 records item under the group named by groupKey in preferences, keeping a running
        // count and the last item seen; it returns null on every path.
        3 -> run {
            val store = first as RecentItemStore
            val item = second as String
            val groupName = third as String
            val groupKey = fourth as PreferenceKey
            val prefs = input as MutablePreferencesData
            val lastItem = PreferenceReader.getOrDefault(prefs, RecentItemStore.LAST_ITEM_KEY, "") as String
            var longValue = 0L
            // This is the same item as last time, so the count stays as it is and the item can
            // only move between groups.
            if (lastItem == item) {
                val currentKey = store.findGroupKey(prefs, item)
                // No group holds the item, or it already sits in groupName, so there is nothing to
                // move.
                if (currentKey == null || currentKey.name == groupName) return@run null
                synchronized(store) {
                    store.removeItem(prefs, item)
                    // A fresh copy of the target set is built and written back with putStringSet,
                    // rather than adding to the set read from preferences.
                    val hashSet = HashSet<Any?>(PreferenceReader.getOrDefault(prefs, groupKey, HashSet<Any?>()) as Collection<*>)
                    hashSet.add(item)
                    prefs.putStringSet(groupKey, hashSet)
                }

            } else {
                longValue = PreferenceReader.getOrDefault(prefs, RecentItemStore.COUNT_KEY, longValue) as Long
                // At the limit, the lexicographically smallest stored item is evicted first
                if (longValue + 1L == 30L) {
                    // With a stored count of 29 one item is removed and the count drops to 28,
                    // then the add below writes 29 again, so the count never reaches 30; the count
                    // is reread inside the lock.
                    synchronized(store) {
                        val storedCount = PreferenceReader.getOrDefault(prefs, RecentItemStore.COUNT_KEY, 0L) as Long
                        var oldestGroupName = ""
                        var oldestGroup: Set<*> = HashSet<Any?>()
                        var oldestItem: String? = null
                        // Every Set-valued entry in the preferences is scanned as a group, not
                        // only keys written by this store.
                        for (entry in prefs.asMap().entries) {
                            val value = entry.value
                            if (value !is Set<*>) continue
                            for (candidate in value) {
                                val candidateItem = candidate as String
                                // Candidates not strictly smaller than the current pick are
                                // skipped, so the first candidate is always taken and ties keep
                                // the earliest one found.
                                if (oldestItem != null && oldestItem.compareTo(candidateItem) <= 0) continue
                                oldestGroupName = (entry.key as PreferenceKey).name
                                oldestItem = candidateItem
                                oldestGroup = value
                            }
                        }
                        val trimmed = HashSet<Any?>(oldestGroup)
                        trimmed.remove(oldestItem)
                        prefs.putStringSet(PreferenceKey(oldestGroupName), trimmed)
                        longValue = storedCount - 1L
                        prefs.set(RecentItemStore.COUNT_KEY, longValue)
                    }
                }

                // The item joins its group, the count rises by one and the item is stored as last,
                // so the next call with the same item takes the move branch.
                val set = HashSet<Any?>(PreferenceReader.getOrDefault(prefs, groupKey, HashSet<Any?>()) as Collection<*>)
                set.add(item)
                prefs.putStringSet(groupKey, set)
                prefs.set(RecentItemStore.COUNT_KEY, longValue + 1L)
                prefs.set(RecentItemStore.LAST_ITEM_KEY, item)
            }
            null
        }


        // Kind 4 is the frame callback for a set of repeating animations; input is the frame time
        // in nanoseconds, and a non-null play-time state overrides it.
        4 -> run {
            val frameTimeState = first as MutableValueState
            val transition = second as RepeatingAnimationState
            val scaleRef = third as FloatBox
            val scope = fourth as ScopeHandle

            val longValue = input as Long
            val playTimeState = frameTimeState.getValue() as ValueState?

            val playTime = if (playTimeState != null) (playTimeState.getValue() as Number).toLong() else longValue

            val startTime = transition.startTimeNanos
            val animations = transition.animations
            // The clock restarts when it has never started (Long.MIN_VALUE) or when the duration
            // scale in the coroutine context has changed; every entry is flagged so its offset is
            // re-based on the next sampled frame.
            if (startTime == Long.MIN_VALUE || scaleRef.value != AnimationHelpers.durationScale(scope.getCoroutineContext())) {
                transition.startTimeNanos = longValue
                val content = animations.content
                val size = animations.size

                for (i in 0 until size) {
                    ((content as Array<*>)[i] as RepeatingAnimationEntry).resetPending = true
                }
                scaleRef.value = AnimationHelpers.durationScale(scope.getCoroutineContext())
            }
            val scale = scaleRef.value
            // A zero scale leaves no time to divide by, so each entry jumps to its target and
            // stays flagged, and runningState is left unchanged.
            if (scale == 0.0f) {
                val content = animations.content
                val size = animations.size

                for (i in 0 until size) {
                    val entry = (content as Array<*>)[i] as RepeatingAnimationEntry
                    val target = entry.animation.targetValue
                    entry.valueState.setValue(target)
                    entry.resetPending = true
                }
            } else {
                // For example, 3,000,000 ns since the start at scale 2 gives a scaled time of
                // 1,500,000 ns.
                val scaledTime = ((playTime - transition.startTimeNanos) / scale).toLong()
                val content = animations.content
                val size = animations.size


                var allFinished = true
                for (i in 0 until size) {
                    val entry = (content as Array<*>)[i] as RepeatingAnimationEntry
                    if (entry.finished.not()) {
                        entry.parent.refreshState.setValue(false)
                        // An entry flagged for reset takes the current scaled time as its offset,
                        // so its elapsed time restarts at 0.
                        if (entry.resetPending) {
                            entry.resetPending = false
                            entry.playTimeOffsetNanos = scaledTime
                        }
                        val elapsed = scaledTime - entry.playTimeOffsetNanos
                        val value = entry.animation.valueAtNanos(elapsed)
                        entry.valueState.setValue(value)
                        entry.finished = entry.animation.isFinishedAtNanos(elapsed)
                    }
                    if (entry.finished.not()) {
                        allFinished = false
                    }
                }
                // runningState stays true while any entry is unfinished; finished entries are not
                // sampled again.
                transition.runningState.setValue(allFinished.not())
            }
            Unit
        }


        // Kind 5 sums the main-axis size of every placeable of a measured item and appends the sum
        // to sizes when that list is non-null; it also advances counter until it equals
        // items.size.
        5 -> run {
            val sizes = first as MutableList<Any?>?
            val counter = second as IntBox
            val items = third as List<*>
            val config = fourth as LazyLayoutConfig

            val item = input as MeasuredLayoutItem
            val placeables = item.placeables
            val count = if (placeables != null) placeables.count() else 0
            var total = 0
            for (i in 0 until count) {
                // Each size is packed in a Long: vertical layouts read the low 32 bits and
                // horizontal ones the high 32 bits. For (100L shl 32) or 50L, a vertical item adds
                // 50 and a horizontal one adds 100.
                total += (if (config.orientation == LayoutOrientation.Vertical)
                    ((item.placeables?.packedSizeAt(i) ?: 0L) and 4294967295L).toInt()
                else
                    ((item.placeables?.packedSizeAt(i) ?: 0L) shr 32).toInt()
                        )
            }

            sizes?.add(total)
            // The counter stops at items.size, so calls beyond the list length do not push it
            // further.
            if (counter.value != items.size) {
                counter.value = counter.value + 1
            }
            Unit
        }


        // Kind 6 stores a new PendingLayout built from the captures in the state holder and
        // returns an IndexedDisposable bound to that holder.
        6 -> run {
            val layoutState = first as LayoutStateHolder
            val source = second as LayoutSource
            val spec = third as LayoutSpec
            val modifierInfo = fourth as LayoutModifierInfo
            layoutState.pendingLayout = PendingLayout(source, spec, modifierInfo)
            IndexedDisposable(10, layoutState)
        }


        // Kind 7 binds one carousel action to the item's button. It shows the button, sets its
        // label and content description, and picks a click listener by action type; when the
        // feature flag is on, it also registers a matching accessibility action.
        7 -> run {
            val holder = first as CarouselItemHolder
            val binder = second as CarouselActionBinder
            val document = third as Document
            val sourceTag = fourth as String

            val action = input as CarouselAction

            val button: Button = holder.actionButton
            ViewHelpers.setVisible(button, true)
            val fragment: Fragment = binder.fragment
            val actionIds = binder.accessibilityActionIds as LinkedHashSet<Int>

            var string = fragment.getString(action.labelRes)
            button.setText(string)
            val title = document.getTitle()
            // The title is appended only when it is present, so label Save with title X gives the
            // description "Save, X".
            if (title != null && title.length != 0) {
                string = MiscHelpers.concat(string, ", ", title)
            }
            button.setContentDescription(string)

            // Open and Continue share one listener, and Save and Remove use the same listener
            // class with kinds 4 and 5; any other action gets ActionClickListener carrying
            // sourceTag.
            if (action is OpenDocumentAction || action is ContinueDocumentAction) {
                button.setOnClickListener(CarouselClickListener(document, binder))
            } else if (action is SaveDocumentAction) {
                button.setOnClickListener(CarouselClickListener(binder, document, 4))

                if (FeatureFlag.android_carousel_accessibility_actions.isEnabled()) {
                    // The accessibility action is labelled with the button's current text, so
                    // setText must come first; its id is kept in the binder's set.
                    actionIds.add(ViewCompat.addAccessibilityAction(holder.itemView, button.getText(), CarouselAccessibilityCommand(binder, document, 1)))
                }
            } else if (action is RemoveDocumentAction) {
                button.setOnClickListener(CarouselClickListener(binder, document, 5))

                if (FeatureFlag.android_carousel_accessibility_actions.isEnabled()) {
                    actionIds.add(ViewCompat.addAccessibilityAction(holder.itemView, button.getText(), CarouselAccessibilityCommand(binder, document, 2)))
                }
            } else {
                button.setOnClickListener(ActionClickListener(action, binder, document, sourceTag, 4))

                if (FeatureFlag.android_carousel_accessibility_actions.isEnabled()) {
                    actionIds.add(ViewCompat.addAccessibilityAction(holder.itemView, button.getText(), ActionAccessibilityCommand(action, binder, document, sourceTag)))
                }
            }
            Unit
        }


        // Kind 8 drives a scroll from an animation. Each frame scrolls by the change since the
        // last applied value, and the run stops when the scroll is not fully consumed or when
        // shouldStop accepts the total.
        8 -> run {

            val accumulated = first as FloatBox
            val dispatcher = second as ScrollDispatcher
            val source = third as ScrollSourceKind
            val shouldStop = fourth as FloatCondition
            val animation = input as AnimationRun
            val delta =
                (animation.valueState.getValue() as Number).toFloat() - accumulated.value
            if (!UiUtils.isNearZero(delta)) {
                // Example: an animated value of 30 with 20 already applied gives a delta of 10. If
                // scrollBy consumes 10, the total becomes 30; if it consumes only 4, the leftover
                // 6 cancels the run and the total stays 20.
                if (!UiUtils.isNearZero(delta - dispatcher.scrollBy(source, delta))) {
                    animation.cancel()
                    return@run Unit
                }
                accumulated.value = accumulated.value + delta
            }
            // The stop check also runs on frames whose delta is near zero.
            if ((shouldStop.invoke(accumulated.value) as Boolean)) {
                animation.cancel()
            }
            Unit
        }


        // Kind 9 creates the payment web view only while webViewRef is empty; later calls with the
        // box filled do nothing.
        9 -> run {
            val webViewRef = first as ObjectBox
            val fragment = second as PaymentWebViewFragment
            val container: ViewGroup = third as FrameLayout
            val progressBar = fourth as ProgressBar
            val config = input as PaymentConfig
            if (webViewRef.value == null) {
                val paymentWebView = PaymentWebView(
                    Objects.requireNonNull(fragment.requireContext()),
                    Objects.requireNonNull(config),
                    ProgressCallback(progressBar, 0),
                    FragmentIndexedCallback(3, fragment),
                    FragmentCallback(fragment, 1)
                )
                webViewRef.value = paymentWebView
                val bridgeClient = ReturnBridgeClient(
                    Objects.requireNonNull(fragment.requireActivity()),
                    (paymentWebView),
                    "com.example.app.reader0.docs.braintree",
                    PopupBridgeWebViewClient(paymentWebView.getPaymentWebViewClient())
                )

                bridgeClient.setErrorListener(FragmentErrorListener(19, fragment))
                val pendingRef: AtomicReference<Intent?> = ReturnIntentHolder.pendingIntent
                val context: Context = fragment.requireContext()
                val sharedPreferences: SharedPreferences =
                    context.getApplicationContext()
                        .getSharedPreferences("braintree_return_url_store", 0)
                // commit writes the flag synchronously, before any stored return intent is handled
                // below.
                val editor = sharedPreferences.edit()
                editor.putBoolean("has_active_client", true)
                editor.commit()
                // A return intent that arrived earlier is taken and cleared in one atomic step, so
                // the bridge client receives it only once.
                val andSet = ReturnIntentHolder.pendingIntent.getAndSet(null) as Intent?
                if (andSet != null) {
                    bridgeClient.handleReturnToApp(andSet)
                }
                fragment.bridgeClient = bridgeClient

                // The view is attached to the container last, after the client and any pending
                // return have been set up.
                container.addView(paymentWebView)
            }
            Unit
        }


        // Kind 10 adds one lazy row per model item, with no keys and a content-type lambda over
        // the same list; each row is drawn by ItemRowContent with the heading, caption and click
        // callback.
        10 -> run {
            val model = first as ItemListModel
            val onItemClick = third as Function1<Any?, Any?>
            val heading = second as String
            val caption = fourth as String

            val scope = input as LazyListContentScope
            val items = model.items
            val size = items.size
            val contentType = ContentTypeLambda(5, items)

            val content =
                ItemRowContent(items, model, onItemClick, heading, caption)
            val composableLambda: ComposableLambda =
                ComposableLambdaKt.composableLambdaInstance(2039820996, true, content)
            (scope as LazyListContentScopeImpl).items(size, null, contentType, composableLambda)
            Unit
        }


        // Kind 11 adds up to five lazy items in a fixed order. The report issue, progress bar,
        // time display and skip interval rows appear when their entry is in the set, followed by
        // one item listing extraItems when that list is non-empty.
        11 -> run {
            val entries = first as Set<*>
            val extraItems = second as List<*>
            val onAction = third as Function1<Any?, Any?>
            val settings = fourth as PlaybackSettings


            val scope = input as LazyListContentScope
            if (entries.contains(SettingsEntry.REPORT_ISSUE)) {

                LazyListContentScope.item(
                    scope,
                    null,
                    ComposableLambdaKt.composableLambdaInstance(
                        -895811209,
                        true,
                        CallbackContent(onAction, 2),
                    ),
                    3
                )

            }
            if (entries.contains(SettingsEntry.PROGRESS_BAR_SETTING)) {

                // The three setting rows share SettingRowContent and differ only in its kind
                // argument: 2 for progress bar, 0 for time display and 1 for skip interval.
                LazyListContentScope.item(
                    scope,
                    null,
                    ComposableLambdaKt.composableLambdaInstance(
                        1667394286,
                        true,
                        SettingRowContent(settings, onAction, 2),
                    ),
                    3
                )

            }
            if (entries.contains(SettingsEntry.TIME_DISPLAY_SETTING)) {
                LazyListContentScope.item(
                    scope,
                    null,
                    ComposableLambdaKt.composableLambdaInstance(
                        -196822545,
                        true,
                        SettingRowContent(settings, onAction, 0),
                    ),
                    3
                )

            }
            if (entries.contains(SettingsEntry.SKIP_INTERVAL_SETTING)) {

                LazyListContentScope.item(
                    scope,
                    null,
                    ComposableLambdaKt.composableLambdaInstance(
                        -2061039376,
                        true,
                        SettingRowContent(settings, onAction, 1),
                    ),
                    3
                )
            }
            if (extraItems.isEmpty().not()) {

                LazyListContentScope.item(
                    scope,
                    null,
                    ComposableLambdaKt.composableLambdaInstance(
                        369711089,
                        true,
                        IndexedListContent(8, extraItems, onAction)
                    ), 3
                )
            }
            Unit
        }


        // Kind 12 handles a share event. Async events launch a suspend block on the scope,
        // copy-link events put the link on the clipboard, and any other event reaches
        // Failures.unexpectedBranch and yields null.
        12 -> run {
            val scope = first as ScopeHandle
            val context = second as Context
            val sheetState = fourth as SheetStateHolder
            val callback = third as Function1<Any?, Any?>

            when (val event = input as ShareEvent) {
                is ShareEventAsync -> {
                    CoroutineLaunchers.launch(scope, null, null, IndexedSuspendBlock(sheetState, callback, event, null, 19), 3)
                    Unit
                }

                is ShareEventCopyLink -> {
                    val systemService = context.getSystemService("clipboard")
                    // If the clipboard service is missing or of another type, the link is not
                    // copied and no error is raised.
                    val clipboardManager = if (systemService is ClipboardManager) {
                        systemService
                    } else null
                    val newPlainText = ClipData.newPlainText("Readova Share Link", event.link)
                    clipboardManager?.setPrimaryClip(newPlainText)
                    Unit
                }

                else -> {
                    Failures.unexpectedBranch()
                    null
                }
            }
        }


        // Kind 13 passes the captures and the nullable Int input to SubscribeAction.handleResult
        // and returns its result.
        13 -> run {
            SubscribeAction.handleResult(
                first as SubscribeTarget,
                second as SubscribeAction,
                third as String,
                fourth as String,
                input as Int?
            )
        }


        // Kind 14 marks the sheet visible synchronously before launching the suspend task for the
        // event, so the state change does not wait for the coroutine.
        14 -> run {
            val scope = first as ScopeHandle
            val visibleState = second as MutableValueState
            val sheetState = fourth as SheetStateHolder
            val callback = third as Function1<Any?, Any?>

            val event = input as SheetEvent
            visibleState.setValue(true)

            val task = IndexedSuspendTask(sheetState, callback, event, null, 4)
            CoroutineLaunchers.launch(scope, null, null, task, 3)
            Unit
        }


        // Kind 15 builds and returns a WebView for the given context. It turns JavaScript on,
        // enables web-view tracking for the configured hosts, attaches a client reporting to
        // loadingState and onPageEvent, and adds a chrome client feeding progressState.
        15 -> run {
            val url = first as String
            val loadingState = second as MutableValueState
            val onPageEvent = third as Function1<*, *>?
            val progressState = fourth as IntStateHolder
            val context = input as Context
            WebView(context).apply {
                settings.javaScriptEnabled = true
                WebViewTrackingHelper.enable(this, DatadogInitializer.webViewTrackingHosts)
                FS.setWebViewClient(this, `WebViewWithProgressBarKt$WebViewWithProgressBar$2$1$1$1$1`(loadingState, onPageEvent))
                webChromeClient = ProgressChromeClient(3, progressState)
                FS.trackWebView(this)
                // The URL loads last, after every client is attached, so the first page's
                // callbacks and progress reach them.
                loadUrl(url)
            }
        }


        // Kinds 16, 17, 18 and the default only cast their captures and input and forward them; a
        // value of the wrong type throws ClassCastException at the cast.
        16 -> run {
            Z6.h(
                first as com.pspdfkit.internal.ui.dialog.signatures.f,
                second as Context,
                third as com.pspdfkit.internal.ui.dialog.signatures.h.b,
                fourth as M7.c,
                input as Context
            )
        }


        17 -> run {
            com.pspdfkit.internal.a5.f(
                first as com.pspdfkit.internal.ui.dialog.signatures.c,
                second as com.pspdfkit.internal.ui.dialog.signatures.h.b,
                third as Context,
                fourth as IntStateHolder,
                input as Context
            )
        }


        18 -> run {
            com.pspdfkit.internal.w4.d(
                first as C4,
                second as Context,
                third as D4,
                fourth as DocumentInfoColorScheme,
                input as LazyListContentScope
            )
        }


        else -> {
            com.pspdfkit.internal.xe.d(
                first as List<Any?>,
                second as ListSelectionModel,
                third as Function1<Any?, Any?>,
                fourth as com.pspdfkit.internal.ui.dialog.signatures.i,
                input as LazyListContentScope
            )
        }
    }
}
