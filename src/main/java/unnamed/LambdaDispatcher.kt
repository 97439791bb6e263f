/*
 * Packs many unrelated one-argument callbacks into a single function object. The constructor
 * stores an integer branch and a captured target, and invoke casts the target and its argument to
 * the types that branch expects before running it. The branches cover Compose drawing, snapshot
 * read tracking, fragment view binding, timer pausing, scroll clamping and a database query that
 * builds work records. Branch 0 builds a branch 1 instance to draw content into a graphics layer,
 * and branch 13 wraps another dispatcher and forwards node data to it. A target or argument of the
 * wrong type fails with a cast exception, and every branch number not matched below falls to the
 * last case.
 */
package unnamed

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toIntSize
import com.pspdfkit.forms.CheckBoxFormElement
import com.pspdfkit.forms.ChoiceFormElement
import com.pspdfkit.forms.FormElement
import com.pspdfkit.forms.RadioButtonFormElement
import com.pspdfkit.internal.U2
import com.pspdfkit.internal.Y3
import com.solvirel.app.account.WebViewOnboardingFragment
import com.solvirel.app.account.ZendeskWebViewFragment
import com.solvirel.presentation.account.SubscribeModalFragment
import com.solvirel.presentation.account.onboarding.UnlimitedAnimatedFragment
import com.solvirel.presentation.audio.player.screen.ShareCardFragment
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer

/**
 * Single-argument callback that runs one of several behaviours, chosen by [branch],
 * against the captured [target].
 */
class LambdaDispatcher(
    val branch: Int,
    val target: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes the branch at 13 and captures callback as the target. The key is accepted but not
     * stored, so it has no effect on invoke.
     */
    constructor(callback: LambdaDispatcher, key: TraverseKey) : this(13, callback)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The result depends on the branch: most return Unit, branch 5 returns a Boolean, 13
        // returns true or null, 15 returns the delta actually applied, 7 and 18 return new view
        // models, 16 and 22 return transformed values, and 24 returns a list of records.
        return when (branch) {
            0 -> {
                // Branch 0 records the content into the layer at the current size, rounded to
                // whole pixels, and then draws the layer. Recording must come first, or the layer
                // would be drawn with whatever it held before.
                val layer = target as GraphicsLayer
                val scope = p1 as ContentDrawScope
                // The recording block is a branch 1 dispatcher wrapping this same content scope.
                // Branch 1 ignores the receiver it is handed during recording and calls
                // drawContent on the captured scope.
                val contentBlock = LambdaDispatcher(1, scope) as DrawScope.() -> Unit
                with(scope) {
                    layer.record(scope.size.toIntSize(), contentBlock)
                }
                scope.drawLayer(layer)
                Unit
            }
            1 -> {
                // Branch 1 ignores its argument and draws the captured content scope. This is what
                // lets branch 0 use it as a recording block.
                val contentDrawScope = target as ContentDrawScope
                contentDrawScope.drawContent()
                Unit
            }
            2 -> ShareCardFragment.onShareCardState(target as ShareCardFragment, p1 as ShareCardState)
            3 -> {
                // Branch 3 adds p1 to the objects watched by the manager's current subscription.
                // It keeps a lone object in a field and switches to a WatchSet only when a second
                // object arrives.
                val manager = target as SingleSubscriptionSnapshotFlowManager
                val subscription = manager.currentSubscription
                if (manager.currentSubscription != subscription) {
                    Preconditions.throwIllegalStateException("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }

                val workingWatchSet = manager.workingWatchSet
                val workingSoleWatchedObject = manager.workingSoleWatchedObject

                // Example: a first call with a stores a as the sole object. A second call with b
                // moves a and b into a new set and clears the sole field. Later calls add to that
                // set.
                if (workingWatchSet == null) {
                    if (workingSoleWatchedObject == null) {
                        manager.workingSoleWatchedObject = p1
                    } else {
                        val newWatchSet = WatchSet()
                        newWatchSet.add(workingSoleWatchedObject)
                        newWatchSet.add(p1)
                        manager.workingWatchSet = newWatchSet
                        manager.workingSoleWatchedObject = null
                    }
                } else {
                    // The sole-object field and the set are never both in use, so finding both
                    // filled means the manager's state is inconsistent.
                    if (workingSoleWatchedObject != null) {
                        Preconditions.throwIllegalStateException("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    workingWatchSet.add(p1)
                }
                Unit
            }
            4 -> {
                // Branch 4 handles choosing answer id p1 in a single-choice question. It stores
                // the id and then finds the first answer with that id. An id with no match leaves
                // selected null.
                val state = target as SingleChoiceQuestionState
                val answerId = p1 as Long
                state.selectedAnswerId = answerId
                var selected: QuestionPointAnswer? = null
                for (answer in state.question.answers) {
                    if (answer.id == answerId) {
                        selected = answer
                        break
                    }
                }
                // Once any selected answer allows a comment, comment entry stays enabled, even if
                // a later choice does not allow one.
                val hasComment = selected?.addingCommentAvailable == true
                state.isCommentEnabled = state.isCommentEnabled || hasComment
                state.onAnswerSelected?.invoke()
                // When no comment is possible the selection submits at once. Otherwise onSubmit is
                // not called here.
                if (!state.isCommentEnabled) {
                    state.onSubmit?.invoke()
                }
                Unit
            }
            // Branch 5 is a predicate: it is true when the item's owner equals the target.
            5 -> (p1 as OwnedItem).owner == target
            6 -> {
                // Branch 6 records that the current observation scope read state object p1. It
                // holds the observer's lock g, so it does not interleave with other code
                // synchronized on g.
                val observer = target as SnapshotStateObserver
                synchronized(observer.g) {
                    // Both the scope map and its current scope must already be set, or the
                    // non-null assertions throw. The callback assumes an observation is in
                    // progress.
                    val scopeMap = observer.i!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentScopeReads
                    // The per-scope read map is created on the first read and registered under the
                    // scope, so later reads in the same pass reuse it.
                    if (reads == null) {
                        reads = ReadTokenMap()
                        scopeMap.currentScopeReads = reads
                        scopeMap.scopeToValues.put(scope, reads)
                    }
                    scopeMap.recordRead(p1, token, scope, reads)
                }
                Unit
            }
            7 -> {
                // Branch 7 is a view model factory. The creation args are only type-checked, and
                // the model is built from the provider's own args.
                val provider = target as ArgsViewModelProvider
                p1 as CreationArgs
                ArgsViewModel(provider.args)
            }
            8 -> {
                // Branch 8 binds a subscribe modal state to the fragment's views: texts,
                // visibility flags and three click listeners. The listeners are tagged 0, 1 and 2
                // for the secondary text, primary button and secondary button.
                val receiver = target as SubscribeModalFragment
                val state = p1 as SubscribeModalState

                val isUgc = state.isUgc
                ViewVisibility.setVisible(receiver.binding.contentContainer, true)
                val headerImage = receiver.binding.headerImage
                val showValuePropBadge = state.showValuePropBadge
                ViewVisibility.setVisible(headerImage, !isUgc)
                receiver.binding.titleText.setText(state.title)
                ViewVisibility.setVisible(receiver.binding.titleText, state.showTitle)
                receiver.binding.subtitleText.setText(state.subtitle)
                receiver.binding.secondaryActionText.setText(state.secondaryActionLabel)
                receiver.binding.footnoteText.setText(state.footnote)
                ViewVisibility.setVisible(receiver.binding.footnoteText, state.showFootnote)
                ViewVisibility.setVisible(receiver.binding.underlinedLink, state.showUnderlinedLink)
                ViewVisibility.setVisible(receiver.binding.noteText, state.showNote)
                receiver.binding.noteText.setText(state.note)
                // The badge background and icon share one flag, while the badge label has a flag
                // of its own.
                ViewVisibility.setVisible(receiver.binding.valueProps.badgeBackground, showValuePropBadge)
                ViewVisibility.setVisible(receiver.binding.valueProps.badgeIcon, showValuePropBadge)
                ViewVisibility.setVisible(receiver.binding.valueProps.badgeLabel, state.showBadgeLabel)
                receiver.binding.primaryButton.setText(state.primaryButtonLabel)
                receiver.binding.secondaryActionText.setOnClickListener(SubscribeModalClickListener(receiver, 0))
                receiver.binding.primaryButton.setOnClickListener(SubscribeModalClickListener(receiver, 1))
                receiver.binding.secondaryButton.setOnClickListener(SubscribeModalClickListener(receiver, 2))

                // UGC paywall: check-mark icons and UGC value propositions
                if (isUgc) {
                    // The same check drawable is loaded separately for each of the three value
                    // proposition icons.
                    receiver.binding.valueProps.valueProp1Icon.setImageDrawable(
                        receiver.resources.getDrawable(com.solvirel.app.reader0.docs.R.drawable.check_24, null)
                    )
                    receiver.binding.valueProps.valueProp2Icon.setImageDrawable(
                        receiver.resources.getDrawable(com.solvirel.app.reader0.docs.R.drawable.check_24, null)
                    )
                    receiver.binding.valueProps.valueProp3Icon.setImageDrawable(
                        receiver.resources.getDrawable(com.solvirel.app.reader0.docs.R.drawable.check_24, null)
                    )
                    receiver.binding.valueProps.valueProp1Text.setText(
                        receiver.resources.getString(com.solvirel.app.reader0.docs.R.string.UgcValueProp1)
                    )
                    receiver.binding.valueProps.valueProp2Text.setText(
                        receiver.resources.getString(com.solvirel.app.reader0.docs.R.string.UgcValueProp2)
                    )
                    receiver.binding.valueProps.valueProp3Text.setText(
                        receiver.resources.getString(com.solvirel.app.reader0.docs.R.string.UgcValueProp3)
                    )
                    // Visibility 8 is View.GONE, so in the UGC layout the fourth value proposition
                    // and the header image take no space.
                    receiver.binding.valueProps.valueProp4Text.setVisibility(8)
                    receiver.binding.headerImage.setVisibility(8)
                }
                Unit
            }
            9 -> {
                // Branch 9 pauses and resumes a scheduled timer across app lifecycle events. Each
                // change shrinks the remaining delay by the time that has already passed, never
                // below 0.
                val receiver = target as TimerManager
                val logger = receiver.logger
                val event = p1 as AppLifecycleEvent
                when (event.ordinal) {
                    // Ordinal 0 is a return to the foreground. Time spent in the background is
                    // also taken off the delay, and any old job is cancelled before a new timer
                    // coroutine is launched. Example: 10000 ms remaining and 4000 ms in the
                    // background leaves 6000 ms.
                    0 -> {
                        if (!receiver.isInForeground && receiver.isScheduled) {
                            val elapsed = System.currentTimeMillis() - receiver.backgroundedAt
                            receiver.remainingDelay = maxOf(0L, receiver.remainingDelay - elapsed)
                            logger.log(
                                "Targeting",
                                "App returned to foreground. Time in background: ${elapsed}ms, remaining delay: ${receiver.remainingDelay}ms"
                            )
                            receiver.timerJob?.cancel(null)
                            receiver.timerJob = CoroutineLauncher.launch(receiver.scope, null, null, TimerCoroutine(receiver, null, 2), 3)
                        }
                        // The flag is set after the check, so a second foreground event in a row
                        // finds isInForeground true and does nothing.
                        receiver.isInForeground = true
                    }
                    1 -> {
                        // Ordinal 1 is a move to the background. Time since startedAt is taken off
                        // the delay, the background time is stamped, and the job is cancelled
                        // without a relaunch. Example: 10000 ms remaining with a start 3000 ms ago
                        // leaves 7000 ms.
                        if (receiver.isInForeground && receiver.isScheduled) {
                            val elapsed = System.currentTimeMillis() - receiver.startedAt
                            receiver.remainingDelay = maxOf(0L, receiver.remainingDelay - elapsed)
                            receiver.backgroundedAt = System.currentTimeMillis()
                            logger.log(
                                "Targeting",
                                "App went to background. Pausing timer, remaining delay: ${receiver.remainingDelay}ms"
                            )
                            receiver.timerJob?.cancel(null)
                        }
                        receiver.isInForeground = false
                    }
                    else -> {
                        // Any other ordinal goes to the exhaustiveness failure. The null return is
                        // reached only if that call returns normally.
                        Exhaustiveness.fail()
                        return null
                    }
                }
                Unit
            }
            10 -> {
                // Branch 10 calls a two-argument block with the animation's current value and its
                // velocity, converted from a vector to a float.
                val block = target as (Any?, Any?) -> Any?
                val converter = VectorConverters.floatConverter
                val animationState = p1 as AnimationState
                block.invoke(animationState.valueState.value, converter.fromVector.invoke(animationState.velocityVector))
                Unit
            }
            11 -> {
                (target as ValueConsumer).consume(p1)
                Unit
            }
            12 -> {
                // Branch 12 draws a circle in the accent colour at alpha 0.14, 40 dp across. The
                // radius is therefore 20 dp in pixels, for example 50 px at density 2.5. With no
                // center given, drawCircle centres on the draw scope.
                val colors = target as HighlightColors
                val scope = p1 as DrawScope
                with(scope) {
                    drawCircle(
                        color = ColorUtils.withAlpha(0.14f, colors.accentColor),
                        radius = 40.dp.toPx() / 2.0f,
                    )
                }
                Unit
            }
            13 -> {
                // Branch 13 visits a traversal node. For a context-menu data node it passes the
                // node's data to the wrapped callback and returns true. Any other node reports a
                // failure and yields null.
                val callback = target as LambdaDispatcher
                val node = p1 as TraversalNode
                if (node is TextContextMenuDataNode) {
                    callback.invoke(node.contextMenuData)
                    true
                } else {
                    ErrorHelpers.fail("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                    null
                }
            }
            14 -> {
                // Branch 14 reverses the roles: the argument is the function, and the captured
                // target is passed to it.
                val block = p1 as (Any?) -> Any?
                block.invoke(target)
                Unit
            }
            15 -> {
                // Branch 15 applies a scroll delta while keeping the offset within 0 to maxOffset,
                // and returns the part of the delta actually used. Example: offset 90, max 100 and
                // delta 25 give 115, so the delta becomes 10 and the offset 100. Offset 5 with
                // delta -20 gives a delta of -5 and an offset of 0.
                val state = target as ScrollOffsetState
                var delta = p1 as Float
                val offset = state.offset
                val newValue = offset.get() + delta
                val maxOffset = state.maxOffset
                if (newValue > maxOffset.get()) {
                    delta = maxOffset.get() - offset.get()
                } else if (newValue < 0.0f) {
                    delta = -offset.get()
                }
                offset.set(offset.get() + delta)
                delta
            }
            16 -> {
                // Branch 16 makes the target the owner of an entry whose primary or secondary
                // content has no owner. It builds a copy instead of changing the entry. Content
                // that already has an owner comes back unchanged.
                val owner = target as ContentOwner
                var entry = p1 as ListEntry
                val content = entry.content
                if (content is PrimaryContent && content.owner == null) {
                    // Primary content returns early, so the secondary check is reached only when
                    // that case did not apply.
                    return ListEntry.copyWith(entry, PrimaryContent(content.id, owner, content.payload), 0, 14)
                }
                if (content is SecondaryContent && content.owner == null) {
                    entry = ListEntry.copyWith(entry, SecondaryContent(content.id, owner, content.payload), 0, 14)
                }
                entry
            }
            17 -> {
                // Branch 17 turns the id list into a set, so order and duplicates are ignored. An
                // update coroutine is launched only when the set differs and is non-empty, so an
                // empty list never clears the selection.
                val receiver = target as SelectionViewModel
                val ids = p1 as List<*>
                val currentIds = ids.toSet()
                if (receiver.selectedIds != currentIds && currentIds.isNotEmpty()) {
                    receiver.selectedIds = currentIds
                    CoroutineLauncher.launch(ViewModelScopes.scopeOf(receiver), null, null, SelectionUpdateTask(receiver, null), 3)
                }
                Unit
            }
            18 -> {
                val provider = target as SelectionViewModelProvider
                p1 as CreationArgs
                SelectionViewModel(provider.args)
            }
            19 -> U2.f(target as U2, p1 as Boolean)
            20 -> {
                // Branch 20 shows or hides the animated image. The non-null assertion throws if
                // the binding is null when this runs.
                val fragment = target as UnlimitedAnimatedFragment
                val visible = p1 as Boolean
                ViewVisibility.setVisible(fragment.binding!!.animatedImage, visible)
                Unit
            }
            21 -> {
                // Branch 21 launches a coroutine in the handler's scope for the action, so the
                // call returns before the action is handled.
                val handler = target as ActionHandler
                val action = p1 as UserAction
                CoroutineLauncher.launch(handler.scope, null, null, ActionCoroutine(handler, action, null, 9), 3)
                Unit
            }
            22 -> {
                // Branch 22 replaces a success result with one that wraps the captured data when
                // data is present. Other results, and every result when the target is null, pass
                // through unchanged.
                val data = target as ResultData?
                val result = p1 as LoadResult
                if (result is SuccessResult && data != null) SuccessResult(data) else result
            }
            // Branches 23 and 26 both pass a URL string to a fragment's handler and return its
            // result.
            23 -> WebViewOnboardingFragment.handleUrl(target as OnboardingWebClient, p1 as String)
            24 -> {
                // Branch 24 queries the work specs tagged download_work_tag and maps each row to a
                // record that carries its constraints, tags and progress.
                val queries = target as WorkInfoQueries
                val connection = p1 as DbConnection
                val statement = connection.prepare("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN\n            (SELECT work_spec_id FROM worktag WHERE tag=?)")
                try {
                    statement.bindText(1, "download_work_tag")
                    // The first pass adds each row's id as a key with an empty list, so the two
                    // follow-up fetches can fill those lists by id.
                    val tagsMap = RelationMap<String, ArrayList<Any?>>(0)
                    val progressMap = RelationMap<String, ArrayList<Any?>>(0)
                    while (statement.step()) {
                        val tagsKey = statement.getText(0)
                        if (!tagsMap.containsKey(tagsKey)) {
                            tagsMap.put(tagsKey, ArrayList())
                        }
                        val progressKey = statement.getText(0)
                        if (!progressMap.containsKey(progressKey)) {
                            progressMap.put(progressKey, ArrayList())
                        }
                    }
                    // Reset rewinds the statement so that the second pass reads the same rows
                    // again after the related lists are filled.
                    statement.reset()
                    queries.fetchTags(connection, tagsMap)
                    queries.fetchProgress(connection, progressMap)
                    val result = ArrayList<WorkInfoRecord>()
                    while (statement.step()) {
                        val id = statement.getText(0)
                        // Column indexes follow the SELECT list, from 0 for id to 22 for
                        // stop_reason. Columns may be read in any order, as long as each index
                        // matches its column.
                        val state = WorkConverters.toState(statement.getLong(1).toInt())
                        val output = DataSerializer.fromBytes(statement.getBlob(2))
                        val runAttemptCount = statement.getLong(3).toInt()
                        val generation = statement.getLong(4).toInt()
                        val initialDelay = statement.getLong(14)
                        val intervalDuration = statement.getLong(15)
                        val flexDuration = statement.getLong(16)
                        val backoffPolicy = WorkConverters.toBackoffPolicy(statement.getLong(17).toInt())
                        val backoffDelayDuration = statement.getLong(18)
                        val lastEnqueueTime = statement.getLong(19)
                        val periodCount = statement.getLong(20).toInt()
                        val nextScheduleTimeOverride = statement.getLong(21)
                        val stopReason = statement.getLong(22).toInt()
                        val networkType = WorkConverters.toNetworkType(statement.getLong(5).toInt())
                        val networkRequest = WorkConverters.toNetworkRequest(statement.getBlob(6))
                        // The constraint flags are stored as integers, and any non-zero value
                        // means true.
                        val requiresCharging = statement.getLong(7).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(8).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(9).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(10).toInt() != 0
                        val triggerContentUpdateDelay = statement.getLong(11)
                        val triggerMaxContentDelay = statement.getLong(12)
                        val contentUriTriggers = WorkConverters.toContentUriTriggers(statement.getBlob(13))
                        val constraints = WorkConstraints(
                            networkRequest,
                            networkType,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            triggerContentUpdateDelay,
                            triggerMaxContentDelay,
                            contentUriTriggers,
                        )
                        // Every id got a list in the first pass, so these lookups find the lists
                        // filled by fetchTags and fetchProgress.
                        val tags = MapLookup.valueFor(tagsMap, statement.getText(0)) as List<*>
                        val progress = MapLookup.valueFor(progressMap, statement.getText(0)) as List<*>
                        result.add(
                            WorkInfoRecord(
                                id,
                                state,
                                output,
                                initialDelay,
                                intervalDuration,
                                flexDuration,
                                constraints,
                                runAttemptCount,
                                backoffPolicy,
                                backoffDelayDuration,
                                lastEnqueueTime,
                                periodCount,
                                generation,
                                nextScheduleTimeOverride,
                                stopReason,
                                tags,
                                progress,
                            )
                        )
                    }
                    result
                } finally {
                    // The statement is closed even when a read or a conversion throws.
                    statement.close()
                }
            }
            25 -> Y3.b(target as Y3, p1 as Uri)
            26 -> ZendeskWebViewFragment.handleUrl(target as ZendeskWebViewFragment, p1 as String)
            27 -> com.pspdfkit.internal.b6.g(target as CheckBoxFormElement, p1 as FormElement)
            28 -> com.pspdfkit.internal.b6.e(target as ChoiceFormElement, p1 as Int)
            else -> com.pspdfkit.internal.b6.c(target as RadioButtonFormElement, p1 as FormElement)
        }
    }
}
