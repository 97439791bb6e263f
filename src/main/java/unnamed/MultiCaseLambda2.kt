/*
 * Bundles many unrelated one-argument callbacks into one class; the constructor's kind picks the
 * branch and first and second are the values each branch captured. Every branch casts the captured
 * values and the argument to the types it expects, so pairing a kind with the wrong objects fails
 * with a ClassCastException at call time. Most branches return Unit, but several hand back a value
 * the caller consumes: a rendering result, a disposer, a pair, a Boolean, or null. Kinds not
 * listed explicitly, including negative ones, go to the event-dispatch branch at the end.
 */
package unnamed

import android.os.Build
import android.view.accessibility.AccessibilityManager
import android.widget.TextView

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.recyclerview.widget.RecyclerView

import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.presentation.bookpage.ContributorListFragment

import component.SolvirelImageView

import io.noties.markwon.Markwon

/**
 * One-argument callback whose behaviour is selected by [kind]; [first] and [second] are the captured values.
 */
class MultiCaseLambda2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {

    /**
     * Passes the captured Markwon and text, together with the argument cast to TextView, straight
     * to i9.c and returns whatever it returns.
     */
    private fun renderMarkdown(view: Any?): Any? {
        return com.pspdfkit.internal.i9.c(first as Markwon, second as String, view as TextView)
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return renderMarkdown(value)
            1 -> {
                // Drops the captured request from the tracker; the argument is not used.
                val tracker = first as RequestTracker
                val request = second as TrackedRequest
                (tracker as RequestTrackerImpl).remove(request)
                return Unit
            }
            2 -> {
                val tracker = first as AccessibilityStateTracker
                val manager = second as AccessibilityManager
                // Only ON_RESUME does anything; every other lifecycle event returns Unit
                // untouched.
                if ((value as LifecycleEvent) == LifecycleEvent.ON_RESUME) {
                    // Current states are copied into the tracker before the listeners are
                    // registered, so its values are correct even if no change callback ever fires.
                    val enabled = manager.isEnabled
                    tracker.enabledState.value = enabled
                    manager.addAccessibilityStateChangeListener(tracker)
                    val touchListener = tracker.touchExplorationListener
                    // Touch-exploration tracking is optional and is skipped when the tracker has
                    // no such listener.
                    if (touchListener != null) {
                        val touchExplorationEnabled = manager.isTouchExplorationEnabled
                        touchListener.enabledState.value = touchExplorationEnabled
                        manager.addTouchExplorationStateChangeListener(touchListener)
                    }
                    // The switch-access and voice-access services listener is registered only on
                    // API level 33 and above; lower levels skip it even when the listener exists.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val servicesListener = tracker.servicesListener
                        if (servicesListener != null) {
                            val switchAccess = AccessibilityStateTracker.isSwitchAccessEnabled(manager)
                            servicesListener.switchAccessState.value = switchAccess
                            val voiceAccess = AccessibilityStateTracker.isVoiceAccessEnabled(manager)
                            servicesListener.voiceAccessState.value = voiceAccess
                            AccessibilityApi33.addServicesStateListener(manager, ListenerAdapters.asServicesStateListener(servicesListener))
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val node = first as ScrollableNode
                val channel = second as FlingChannel
                val packed = (value as PackedVelocity).packedValue
                // The factor is -1 when the node reports itself reversed and 1 otherwise. For
                // example, a vertical node with a y velocity of 200 that is reversed sends -200
                // instead.
                val scaled = Offsets.times(if (node.isReversed()) -1.0f else 1.0f, packed)
                // The low 32 bits hold the vertical component, the high 32 bits the horizontal one.
                val axisValue = Float.fromBits((if (node.axis == ScrollAxis.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                // Only the component along the node's axis is converted and queued on the channel;
                // the other component is dropped.
                FlingChannel.send(channel, node.scrollingLogic.toVelocity(axisValue))
                return Unit
            }
            4 -> {
                val collected = first as ArrayList<Any?>
                val onFailure = second as FailureHandler
                val result = value as LoadResult
                // A success result appends its items to the shared list, so repeated calls
                // accumulate items in arrival order.
                if (result is LoadResultSuccess) {
                    collected.addAll(result.items as List<Any?>)
                } else {
                    // Any result that is neither success nor failure goes to noBranchMatched, and
                    // null is returned.
                    if (result !is LoadResultFailure) {
                        WhenErrors.noBranchMatched()
                        return null
                    }
                    onFailure.invoke(result)
                }
                return Unit
            }
            5 -> {
                val model = first as ItemListModel
                val onItemClick = second as (Any?) -> Any?
                val scope = value as ListScope
                // The header goes in first and the footer last, with all items between them, so
                // the list reads header, items, footer.
                ListScope.addItem(scope, null, ListSlots.header, 3)
                val items = model.items
                val size = items.size
                // Keys come from the item list itself, and each item's content is built from the
                // same list plus the model and the click callback.
                val keyFactory = IndexedListLambda(1, items)
                val content = composableLambdaInstance(2039820996, true,
                        ItemContentLambda(items, model, onItemClick, 0))
                val scopeImpl = scope as ListScopeImpl
                scopeImpl.addItems(size, null, keyFactory, content)
                ListScope.addItem(scopeImpl, null, ListSlots.footer, 3)
                return Unit
            }
            6 -> {
                val controller = first as AnimationController
                val request = second as AnimationRequest
                val job = controller.pendingJob
                // A pending job is cancelled and cleared before the request's completion is
                // signalled.
                if (job != null) {
                    job.cancel()
                }
                controller.pendingJob = null
                val completion = request.completion
                // The completion is completed with Unit once and then cleared, so a repeated call
                // neither signals it again nor keeps it alive.
                if (completion != null) {
                    completion.complete(Unit)
                }
                request.completion = null
                return Unit
            }
            7 -> {
                val host = first as OverlayHost
                val entry = second as OverlayEntry
                val container = host.container
                // A host with a container attaches the entry's child node directly; otherwise the
                // root provider is required.
                if (container != null) {
                    NodeList.attach(container, entry.childNode)
                } else {
                    val rootProvider = host.rootProvider
                    // Having neither a container nor a root provider goes to illegalState and null
                    // is returned.
                    if (rootProvider == null) {
                        Errors.illegalState("Unreachable")
                        return null
                    }
                    val owner = entry.ownerNode
                    // Without a container, a fresh child is linked to the entry's owner and
                    // recorded in the owner's children before it is attached to the root's nodes.
                    val link = ChildLink(null, owner)
                    val child = ChildNode(owner, link)
                    owner.children.add(child)
                    NodeList.attach(rootProvider.root().nodes, child)
                }
                // The caller receives a disposer built from the same host and entry.
                return OverlayDisposer(0, host, entry)
            }
            8 -> {
                val previous = first as ValueSnapshot
                val onChange = second as (Any?) -> Any?
                val current = value as ValueSnapshot
                // Uses equals, so onChange fires only when the new snapshot differs from the
                // captured one. An equal snapshot is ignored even if it is a different instance.
                if (previous != current) {
                    onChange.invoke(current)
                }
                return Unit
            }
            9 -> {
                val scope = first as LaunchScope
                val target = second as UpdateTarget
                val event = value as UpdateEvent
                // The update is not applied inline; a coroutine is launched on the captured scope
                // with the event and target.
                CoroutineBuilders.launch(scope, null, null, LaunchedUpdateLambda(event, target, null, 3), 3)
                return Unit
            }
            10 -> {
                val binding = first as SaveButtonBinding
                val item = second as DocumentItem
                val saved = value as Boolean
                val icon = binding.saveIcon as SolvirelImageView
                val title = item.title
                // The icon state and its description are set together from the same flag, so the
                // two always agree.
                ViewExtensions.setChecked(icon, saved)
                // When saved is true the description offers removal, otherwise it offers adding,
                // and in both cases the item's title is inserted into the string.
                val descriptionRes = if (saved) com.solvirel.app.reader0.docs.R.string.remove_from_saved_content_description
                        else com.solvirel.app.reader0.docs.R.string.add_to_saved_content_description
                icon.contentDescription = icon.resources.getString(descriptionRes, title)
                return Unit
            }
            11 -> {
                val path = first as OutlinePath
                val brush = second as DrawBrush
                val scope = value as ContentDrawScope
                // The layout's own content is drawn before the t0 call with the captured path and
                // brush.
                scope.drawContent()
                DrawScope.t0(scope, path, brush, 0.0f, null, 60)
                return Unit
            }
            12 -> {
                val outline = first as ShapeOutline
                val brush = second as DrawBrush
                val scope = value as ContentDrawScope
                scope.drawContent()
                // Same as kind 11, except the path is taken from the captured outline each time
                // this runs.
                DrawScope.t0(scope, outline.path, brush, 0.0f, null, 60)
                return Unit
            }
            13 -> {
                val holder = first as ConnectionHolder
                val connection = second as PooledConnection
                (holder.pool as ConnectionPool).release(connection)
                return Unit
            }
            14 -> {
                val reporter = first as ErrorReporter
                val source = second as FollowedAuthorsController
                val error = value as ServiceException
                val info = error.errorInfo
                // Reported only when error info exists and is not marked silent. An error with no
                // info is not reported here, whereas the copy loader in kind 22 does report such
                // errors.
                if (info != null && !info.isSilent) {
                    val tag = source.tag
                    // The message is the same for every followed-item kind; only the source's tag
                    // tells the reports apart.
                    val message = "Failed to sync followed items - ${error.message}"
                    (reporter as ErrorReporterImpl).reportError(error, tag, message)
                }
                return Unit
            }
            15 -> {
                val reporter = first as ErrorReporter
                val source = second as FollowedSeriesController
                val error = value as ServiceException
                val info = error.errorInfo
                // Same silent-error filtering and message as kind 14, tagged with the series
                // controller.
                if (info != null && !info.isSilent) {
                    val tag = source.tag
                    val message = "Failed to sync followed items - ${error.message}"
                    (reporter as ErrorReporterImpl).reportError(error, tag, message)
                }
                return Unit
            }
            16 -> {
                val reporter = first as ErrorReporter
                val source = second as FollowedPublishersController
                val error = value as ServiceException
                val info = error.errorInfo
                // Same reporting rule as kind 14, tagged with the publishers controller.
                if (info != null && !info.isSilent) {
                    val tag = source.tag
                    val message = "Failed to sync followed items - ${error.message}"
                    (reporter as ErrorReporterImpl).reportError(error, tag, message)
                }
                return Unit
            }
            17 -> {
                val reporter = first as ErrorReporter
                val source = second as FollowedTopicsController
                val error = value as ServiceException
                val info = error.errorInfo
                // Same reporting rule as kind 14, tagged with the topics controller.
                if (info != null && !info.isSilent) {
                    val tag = source.tag
                    val message = "Failed to sync followed items - ${error.message}"
                    (reporter as ErrorReporterImpl).reportError(error, tag, message)
                }
                return Unit
            }
            18 -> {
                val reporter = first as ErrorReporter
                val source = second as FollowedTopicsController
                val error = value as ServiceException
                val info = error.errorInfo
                // Same as kind 17, including the same controller type.
                if (info != null && !info.isSilent) {
                    val tag = source.tag
                    val message = "Failed to sync followed items - ${error.message}"
                    (reporter as ErrorReporterImpl).reportError(error, tag, message)
                }
                return Unit
            }
            19 -> {
                val reporter = first as ErrorReporter
                val source = second as FollowedPodcastsController
                val error = value as ServiceException
                val info = error.errorInfo
                // Same reporting rule as kind 14, tagged with the podcasts controller.
                if (info != null && !info.isSilent) {
                    val tag = source.tag
                    val message = "Failed to sync followed items - ${error.message}"
                    (reporter as ErrorReporterImpl).reportError(error, tag, message)
                }
                return Unit
            }
            20 -> {
                val reporter = first as ErrorReporter
                val source = second as FollowedCollectionsController
                val error = value as ServiceException
                val info = error.errorInfo
                // Same reporting rule as kind 14, tagged with the collections controller.
                if (info != null && !info.isSilent) {
                    val tag = source.tag
                    val message = "Failed to sync followed items - ${error.message}"
                    (reporter as ErrorReporterImpl).reportError(error, tag, message)
                }
                return Unit
            }
            21 -> {
                val reporter = first as ErrorReporter
                val source = second as FollowedPublishersController
                val error = value as ServiceException
                val info = error.errorInfo
                // Same as kind 16, including the same controller type.
                if (info != null && !info.isSilent) {
                    val tag = source.tag
                    val message = "Failed to sync followed items - ${error.message}"
                    (reporter as ErrorReporterImpl).reportError(error, tag, message)
                }
                return Unit
            }
            22 -> {
                val loader = first as CopyLoader
                val emptyFlag = second as BooleanHolder
                val copyKey = value as CopyKey
                var copy: String
                try {
                    val resolver = loader.stringResolver
                    val key = copyKey.key
                    copy = (resolver as StringResolverImpl).resolve(key)
                } catch (e: ServiceException) {
                    val info = e.errorInfo
                    // Unlike kinds 14 through 21, missing error info counts as not silent, so the
                    // error is reported.
                    if (info == null || !info.isSilent) {
                        val reporter = loader.errorReporter
                        val tag = loader.tag
                        (reporter as ErrorReporterImpl).reportError(e, tag, "Error getting copy")
                    }
                    // A failed lookup still yields a pair, with empty copy for the key.
                    copy = ""
                }
                // Both a failed lookup and a resolver that returns an empty string set the flag.
                // Nothing here sets it back to false, so it records whether any key so far came
                // back empty.
                if (copy.length == 0) {
                    emptyFlag.value = true
                }
                return Pair(copyKey, copy)
            }
            23 -> {
                val key = first as ElementKey
                val flag = second as BooleanHolder
                val matched = (value as ElementMatcher).matchesKey(key)
                // Matches are combined with OR, so once any matcher matches the flag stays true.
                // Example: flag false and a match gives flag true and a return of false; a later
                // non-match also returns false.
                val found = flag.value || matched
                flag.value = found
                // True means no match has been seen yet.
                return !found
            }
            24 -> {
                val id = first as ElementId
                val flag = second as BooleanHolder
                // Same sticky-match logic as kind 23, comparing by id instead of key.
                val matched = (value as ElementMatcher).matchesId(id)
                val found = flag.value || matched
                flag.value = found
                return !found
            }
            25 -> {
                val cache = first as CollectionsCache
                val callback = second as CollectionsCallback
                val collections = value as Array<CollectionLegacy>
                // Builds a background task with the cache and a main task with the callback, each
                // given the same array, and passes both to runThenDeliver.
                BackgroundTasks.runThenDeliver(CollectionsBackgroundTask(0, cache, collections), CollectionsMainTask(0, callback, collections))
                // Unlike most branches, this one returns null.
                return null
            }
            26 -> {
                val scope = first as LaunchScope
                val loadMoreState = second as LoadMoreState
                // Adds one keyed item built from the captured scope and load-more state.
                ListScope.addKeyedItem(value as ListScope, 100, composableLambdaInstance(-716963485, true, LoadMoreItemLambda(scope, loadMoreState)))
                return Unit
            }
            // Delegates entirely to the fragment and returns its result.
            27 -> return ContributorListFragment.onContributorsLoaded(first as ContributorListFragment, second as RecyclerView, value as List<*>)
            28 -> {
                val highlight = first as FocusHighlightState
                val brush = second as DrawBrush
                val scope = value as ContentDrawScope
                scope.drawContent()
                // The highlight is drawn over the content only while focused or pressed; otherwise
                // only the content is drawn.
                if ((highlight.isFocused.value as Boolean) || (highlight.isPressed.value as Boolean)) {
                    DrawScope.f(scope, brush, 0L, 0L, 0.0f, null, 126)
                }
                return Unit
            }
            else -> {
                // Forwards the event and the captured context to the dispatcher's delegate.
                val dispatcher = first as EventDispatcher
                val context = second as EventContext
                val event = value as ScreenEvent
                dispatcher.delegate.dispatch(event, context)
                return Unit
            }
        }
    }
}
