/*
 * Adapts a single flow collector to many unrelated collection jobs: the case index fixed at
 * construction sends each emitted value to one handler, and that handler casts firstArg and
 * secondArg to the collaborators it needs. Most handlers map, filter or index the incoming value
 * and forward the result to a downstream collector held in one of the two arguments. Others write
 * into view-model state, UI nodes or repositories instead of emitting. Any state that lasts
 * between values lives in objects the arguments point to, such as a started flag, an operation
 * counter, an index counter or a list of active handles, so it outlives each call but belongs to
 * those objects.
 */
package unnamed

import android.os.SystemClock
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.solvirel.app.reader0.docs.R
import com.solvirel.dataia.audio.model.DataAudioProgressSyncModel
import com.solvirel.external.epubviewer.EpubLocation
import com.solvirel.external.epubviewer.EpubLocationValidity
import com.solvirel.presentationia.document.DocumentPresentation
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.collections.IndexedValue

/**
 * Holds a case index and two untyped arguments whose meaning depends entirely on that index. A
 * wrong pairing of index and argument types only shows up as a ClassCastException on the first
 * emitted value. The fields never change after construction, so any mutation goes through the
 * objects they reference.
 */
@Suppress("UNCHECKED_CAST")
class MultiCaseFlowCollector(
    @JvmField val caseIndex: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : FlowCollector<Any?> {
    /**
     * Dispatches each value to the handler for caseIndex. Indexes 0 to 28 are matched explicitly,
     * and any other index, including a negative one, falls through to emitStartOnce, which expects
     * a Number. Each handler does its own casting, so a value of the wrong type fails inside that
     * handler rather than here.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> updateElapsedTime(value)
            1 -> emitProcessOutcome(value)
            2 -> emitPositionUpdate(value)
            3 -> emitMatchingDocumentEvent(value)
            4 -> emitToggleEntry(value)
            5 -> emitSubscriptionBadge(value)
            6 -> emitListState(value)
            7 -> emitContainsSelection(value)
            8 -> emitBanner(value)
            9 -> emitAllowedItems(value)
            10 -> emitSections(value)
            11 -> emitLoadedListState(value)
            12 -> emitNoteEditorModel(value)
            13 -> saveListeningProgress(value as DataAudioProgressSyncModel)
            14 -> emitDownloadButton(value)
            15 -> handleReaderEvent(value)
            16 -> emitIfLocationMatches(value)
            17 -> emitIfPredicate(value)
            18 -> emitAfterTransform(value)
            19 -> emitIndexed(value)
            20 -> emitFirstMatch(value)
            21 -> updateActiveState(value)
            22 -> emitDownloadIcon(value)
            23 -> emitOptionalInt(value)
            24 -> emitTypeFlags(value)
            25 -> logNetworkChange(value)
            26 -> emitMappedValue(value)
            27 -> updateStateLayer(value)
            28 -> handleOffset(value)
            else -> emitStartOnce((value as Number).toInt())
        }
    }

    /**
     * Emits LoadState.START downstream at most once per BufferedRow, and only for the first
     * positive count it sees.
     */
    suspend fun emitStartOnce(count: Int) {
        val bufferedRow = firstArg as BufferedRow

        // For counts 0, 0, 3, 5, only the 3 reaches the emission. The 0s return early, and the 5
        // sees hasStarted already true.
        if (count <= 0 || bufferedRow.hasStarted) { return }

        // The flag is set before the suspending emit, so a value arriving while the emit is
        // suspended, or after it throws, still counts as already started.
        bufferedRow.hasStarted = true
        (secondArg as FlowCollector<Any?>).emit(LoadState.START)
    }

    /**
     * Pushes the elapsed value, widened to Long from any Number, into the tracker's elapsed state.
     * Nothing is sent downstream.
     */
    private fun updateElapsedTime(value: Any?) {
        val elapsed = (value as Number).toLong()

        // Skips the update once the owning scope is cancelled, so a late value cannot overwrite
        // state after the scope has finished.
        if ((firstArg as CoroutineScope).isActive) {
            (secondArg as PositionTracker).elapsedState.updateState(null, elapsed)
        }
    }

    /**
     * Runs the request through the processor and reduces the result to one of two outcomes, which
     * is always emitted.
     */
    private suspend fun emitProcessOutcome(value: Any?) {
        val processor = secondArg as RequestProcessor
        val outputCollector = firstArg as FlowCollector<Any?>
        val result = processor.process(value as ProcessRequest)

        // A RetryResult triggers handleRetry with its attempt before FOLLOW_UP is emitted, so the
        // retry handling finishes before downstream sees the outcome. Every other result maps to
        // DEFAULT.
        val outcome = if (result is RetryResult) {
            processor.handleRetry(result.attempt)
            ProcessOutcome.FOLLOW_UP
        } else {
            ProcessOutcome.DEFAULT
        }

        outputCollector.emit(outcome)
    }

    /**
     * Turns an indexed player snapshot into a PositionUpdate that carries the position and a
     * periodic marker.
     */
    private suspend fun emitPositionUpdate(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val indexed = value as IndexedValue<*>
        val position = (indexed.value as PlayerSnapshot).position
        // True on every 60th index, since 60 * 5000 == 300000.
        val isPeriodic = ((secondArg as ProgressReporter).featureFlags as FeatureFlags).isPlusEnabled() &&
            indexed.index * 5000L % 300000L == 0L

        // Index 0 also counts as periodic, because 0 * 5000 % 300000 is 0. When isPlusEnabled is
        // false, no index is periodic, since the && stops before the modulo is checked.
        outputCollector.emit(PositionUpdate(position, isPeriodic))
    }

    /**
     * Forwards the event unchanged only when its documentId equals the screen's documentId. Other
     * events are dropped without any emission.
     */
    private suspend fun emitMatchingDocumentEvent(value: Any?) {
        if ((value as DocumentEvent).documentId == (secondArg as DocumentScreenArgs).documentId) {
            (firstArg as FlowCollector<Any?>).emit(value)
        }
    }

    /**
     * Wraps the item id in EnabledEntry when the value is true and in DisabledEntry when it is
     * false. The same item id is used every time, and only the entry type changes.
     */
    private suspend fun emitToggleEntry(value: Any?) {
        val item = secondArg as DocumentItem
        val entry = if (value as Boolean) {
            EnabledEntry(item.id)
        } else {
            DisabledEntry(item.id)
        }

        (firstArg as FlowCollector<Any?>).emit(entry)
    }

    /**
     * Picks one badge for the document from the subscription state and the highlight flag, and
     * always emits it unless the state is unrecognised.
     */
    private suspend fun emitSubscriptionBadge(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val isHighlighted = value as Boolean
        val context = secondArg as SubscriptionContext
        val documentId = context.document.id
        val subscription = context.subscription
        val state = subscription.state

        // The checks run in order. LapsedState wins outright, while ActiveState and FlaggedState
        // each have their own override before falling back to the highlight flag.
        val badge = when {
            state == LapsedState -> LapsedBadge(documentId)

            // An active, non-exempt subscription whose action equals PrimaryAction(upsell) shows
            // UpsellBadge even when highlighted. An exempt subscription skips this check and goes
            // by the highlight flag.
            state == ActiveState -> if (!subscription.isExempt &&
                subscription.action == PrimaryAction(SubscriptionReason.upsell)
            ) {
                UpsellBadge(documentId)
            } else if (isHighlighted) {
                HighlightedBadge(documentId)
            } else {
                PlainBadge(documentId)
            }

            // A flagged state that lists transition_to_v2 among its reasons is shown with the same
            // LapsedBadge as a lapsed subscription.
            state is FlaggedState -> if (state.reasons.contains(SubscriptionReason.transition_to_v2)) {
                LapsedBadge(documentId)
            } else if (isHighlighted) {
                HighlightedBadge(documentId)
            } else {
                PlainBadge(documentId)
            }

            // A null state gives NoSubscriptionBadge. Any other state type throws, so a new state
            // class needs its own branch here.
            state == null -> NoSubscriptionBadge(documentId)

            else -> throw NoWhenBranchMatchedException()
        }

        outputCollector.emit(badge)
    }

    /**
     * Rebuilds the grouped list with the new items while keeping the current title and expanded
     * flag, and wraps it in LoadedResult. secondArg must actually be a GroupedListState, or the
     * cast on the next line throws.
     */
    private suspend fun emitListState(value: Any?) {
        val listState = secondArg as ListState
        val title = listState.title()
        val isExpanded = (listState as GroupedListState).isExpanded

        (firstArg as FlowCollector<Any?>).emit(
            LoadedResult(GroupedListState(isExpanded, value as List<Any?>, title)),
        )
    }

    /**
     * Emits whether the list contains the current selection's id. With no current selection the id
     * is null, so the result is true only if the list itself holds a null.
     */
    private suspend fun emitContainsSelection(value: Any?) {
        val selectedId = (secondArg as SelectionHolder).selection.current?.id

        (firstArg as FlowCollector<Any?>).emit((value as List<Any?>).contains(selectedId))
    }

    /**
     * Chooses the account banner for the snapshot. It starts at BannerDefaults.none, and that
     * value is emitted whenever no branch below replaces it.
     */
    private suspend fun emitBanner(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val snapshot = value as AccountSnapshot
        val featureFlags = (secondArg as AccountScreenState).featureFlags
        var banner: BannerType = BannerDefaults.none
        val document = snapshot.document
        val hasPendingChange = snapshot.hasPendingChange
        val subscription = snapshot.subscription

        // Unrestricted documents and user uploads never get a banner and always emit none.
        if (!DocumentChecks.isUnrestricted(document) && !DocumentChecks.isUserUpload(snapshot.document)) {
            val state = subscription.state
            val action = subscription.action

            if (state == LapsedState) {
                // Because && binds tighter than ||, this reads as "action is neither unpause
                // action, or a change is pending". For example, a lapsed subscription whose action
                // is PrimaryAction(unpause) gets PaymentBanner only if hasPendingChange is true.
                if (action != PrimaryAction(SubscriptionReason.unpause) &&
                    action != SecondaryAction(SubscriptionReason.unpause) ||
                    hasPendingChange
                ) {
                    banner = PaymentBanner
                }
            } else if (state is ActiveState) {
                if (action != PrimaryAction(SubscriptionReason.unpause) &&
                    action != SecondaryAction(SubscriptionReason.unpause)
                ) {
                    // A missing billing record or a null resumeInDays gives PausedBanner(0).
                    // Otherwise the day count is widened to Long.
                    var days = 0L
                    val resumeInDays = snapshot.billing?.resumeInDays
                    if (resumeInDays != null) {
                        days = resumeInDays.toLong()
                    }
                    banner = PausedBanner(days)
                }
            } else if (state is FlaggedState) {
                // For flagged states, the feature flags take precedence. If account status or Plus
                // is disabled, the banner is hidden, whatever the reasons say.
                val reasons = state.reasons
                val flags = featureFlags as FeatureFlags

                if (!flags.isAccountStatusEnabled() || !flags.isPlusEnabled()) {
                    banner = BannerDefaults.hidden
                } else if (flags.isPlusEnabled() && reasons.contains(SubscriptionReason.upsell)) {
                    banner = UpsellBanner
                } else if (!reasons.contains(SubscriptionReason.unpause) || hasPendingChange) {
                    if (reasons.contains(SubscriptionReason.transition_to_v2)) {
                        banner = TransitionBanner
                    } else if (reasons.contains(SubscriptionReason.payment_update)) {
                        banner = PaymentBanner
                    }
                }
            }
        }

        outputCollector.emit(banner)
    }

    /**
     * Keeps only the items whose id() is in the filter's id set, preserving order and duplicates.
     * An empty input emits an empty list, and an element that is not Identifiable throws.
     */
    private suspend fun emitAllowedItems(value: Any?) {
        val allowedItems = ArrayList<Any?>()

        for (item in value as List<Any?>) {
            if ((secondArg as AllowedIdFilter).ids.contains((item as Identifiable).id())) {
                allowedItems.add(item)
            }
        }

        (firstArg as FlowCollector<Any?>).emit(allowedItems)
    }

    /**
     * Delegates to the builder, passing its own cache, so any state the cache keeps carries over
     * from one emitted list to the next.
     */
    private suspend fun emitSections(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val builder = secondArg as SectionBuilder

        outputCollector.emit(builder.buildSections(value as List<Any?>, builder.cache))
    }

    /**
     * Lets the loader turn the raw list into a list state, then emits it wrapped in LoadedResult.
     */
    private suspend fun emitLoadedListState(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val listState = (secondArg as ListStateLoader).loadState(value as List<Any?>)

        outputCollector.emit(LoadedResult(listState))
    }

    /**
     * Builds the editor model from the target. Any target that is not an ExistingNote is treated
     * as a new note, with a null color id, null text and CREATE mode.
     */
    private suspend fun emitNoteEditorModel(value: Any?) {
        val existingNote = (value as NoteTarget) as? ExistingNote
        val color = NoteColor.fromId(existingNote?.colorId)
        val text = existingNote?.text
        val formatted = ((secondArg as NoteEditorState).formatter as NoteFormatter).format(null, existingNote)
        // The mode follows only from whether the target is an existing note, not from whether its
        // text is empty.
        val mode = if (existingNote == null) EditMode.CREATE else EditMode.UPDATE

        (firstArg as FlowCollector<Any?>).emit(NoteEditorModel(color, text, formatted, mode))
    }

    /**
     * Saves the listening progress through the repository and reports the outcome. Failures other
     * than cancellation are reported and logged, and never thrown to the collector.
     */
    suspend fun saveListeningProgress(progressAwareAdapter: DataAudioProgressSyncModel) {
        val documentRepo = secondArg as DocumentRepository
        val finishJobHandle = firstArg as SnippetCacheKey

        // The counter in the shared key is increased before the save, so each call, including one
        // that later fails, gets its own id from the sequence 1, 2, 3 and onwards.
        val operationId = ++finishJobHandle.value
        val startedAtElapsedMs = SystemClock.elapsedRealtime()

        try {
            documentRepo.saveProgress(
                progressAwareAdapter.progress,
                progressAwareAdapter.shouldSyncRemotely,
            )

            // A successful save is reported only for ids divisible by 12, for example 12 and 24,
            // while cancelled and failed saves are reported every time.
            if (operationId % 12L == 0L) {
                documentRepo.trackProgressSave(
                    action = progressAwareAdapter,
                    result = "completed",
                    operationId = operationId,
                    durationMs = elapsedSince(startedAtElapsedMs),
                    errorType = null,
                )
            }
        } catch (cancellation: CancellationException) {
            // This catch must stay ahead of the Throwable catch. Otherwise cancellation would be
            // reported as a failure and swallowed.
            documentRepo.trackProgressSave(
                action = progressAwareAdapter,
                result = "cancelled",
                operationId = operationId,
                durationMs = elapsedSince(startedAtElapsedMs),
                errorType = null,
            )
            // Rethrowing keeps coroutine cancellation propagating to the caller after it has been
            // reported.
            throw cancellation
        } catch (throwable: Throwable) {
            // Reports the failure with the exception message, which can be null, as its errorType.
            documentRepo.trackProgressSave(
                action = progressAwareAdapter,
                result = "failed",
                operationId = operationId,
                durationMs = elapsedSince(startedAtElapsedMs),
                errorType = throwable.message,
            )

            // The error is logged and then swallowed, so the flow keeps collecting later progress
            // values.
            LogHelper.error(throwable, "DocumentRepo", "Failed to save listening progress")
        }
    }

    /**
     * Measures against elapsedRealtime, a monotonic clock, so wall-clock changes during a save
     * cannot make the duration negative.
     */
    private fun elapsedSince(
        startedAtElapsedMs: Long,
    ): Long {
        return SystemClock.elapsedRealtime() - startedAtElapsedMs
    }

    /**
     * Maps the download UI state to an icon model and emits it. The hidden state emits nothing.
     */
    private suspend fun emitDownloadButton(value: Any?) {
        val viewModel = secondArg as DownloadButtonViewModel
        val state = value as DownloadUiState

        // Hidden gives a null icon, which the final check turns into no emission rather than an
        // emitted null.
        val icon = if (state == DownloadUiHidden) {
            null
        } else {
            // Any state that is neither hidden nor visible throws here before the state is posted.
            if (state !is DownloadUiVisible) {
                throw NoWhenBranchMatchedException()
            }
            // Every visible state is posted to stateEvents before its icon is built, including
            // states whose status later throws.
            viewModel.stateEvents.post(state)
            val progress = state.progress

            // Without a download, the not-downloaded icon is shown whatever the status says.
            if (!state.hasDownload) {
                DownloadIconModel(
                    R.drawable.download_24,
                    null,
                    viewModel.resources().getString(R.string.not_downloaded_icon_content_description),
                    true,
                )
            } else {
                // The branches depend on the declaration order of the status enum: 0 not
                // downloaded, 1 queued, 2 downloading and 3 downloaded. Reordering that enum
                // changes which icon appears.
                when (state.status.ordinal) {
                    0 -> DownloadIconModel(
                        R.drawable.download_24,
                        null,
                        viewModel.resources().getString(R.string.not_downloaded_icon_content_description),
                        true,
                    )

                    1 -> DownloadIconModel(
                        0,
                        null,
                        viewModel.resources().getString(R.string.download_queued_icon_content_description),
                        false,
                    )

                    2 -> {
                        val percent = progress.toInt()
                        // The label with progress is used only when both the whole-number percent
                        // and totalBytes are non-zero. For example, progress 0.6 truncates to 0
                        // and uses the plain downloading label.
                        val label = if (percent != 0 && state.totalBytes != 0L) {
                            viewModel.resources().getString(
                                R.string.downloading_icon_content_description_with_progress,
                                state.progressText,
                            )
                        } else {
                            viewModel.resources().getString(R.string.downloading_icon_content_description)
                        }
                        DownloadIconModel(0, percent, label, false)
                    }

                    3 -> DownloadIconModel(
                        R.drawable.remove_24,
                        100,
                        viewModel.resources().getString(R.string.downloaded_icon_content_description),
                        false,
                    )

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

        // Only a non-null icon reaches the downstream collector.
        if (icon != null) {
            (firstArg as FlowCollector<Any?>).emit(icon)
        }
    }

    /**
     * Applies a loaded document to the reader view model: title, chrome, preview HUD, header and
     * initial page, plus one-time startup work on the first display.
     */
    private fun handleReaderEvent(value: Any?) {
        val event = value as ReaderEvent
        val viewModel = firstArg as ReaderViewModel

        // Every event type other than DocumentLoaded is ignored.
        if (event !is DocumentLoaded) { return }

        val state = event.state
        val document = event.document
        // The title is updated before the readiness check, so a document that is not yet ready
        // still shows its title.
        viewModel.titleData.update(document.title)

        // The remaining updates, including the first-display work, wait for an event whose state
        // is ready.
        if (!state.isReady) { return }

        val chromeStateData = viewModel.chromeStateData
        // An existing chrome state is copied with its first flag cleared. When there is none, a
        // fresh state is created with that flag set.
        val previous = chromeStateData.current() as ReaderChromeState?
        chromeStateData.update(previous?.copy(false) ?: ReaderChromeState(true, false, false, false))

        // Documents with full access get no preview info, so the HUD content below becomes null.
        val previewInfo = if (DocumentChecks.hasFullAccess(document)) null else secondArg as PreviewInfo
        val currentPage = state.currentPage

        if (currentPage != null) {
            val page = currentPage.toInt()
            val previewHudData = viewModel.previewHudData
            val resources = viewModel.resources
            val pageCount = document.pageCount
            // The division is in Double, so page 5 of 200 gives 0.025, and a page count of 0 gives
            // Infinity or NaN rather than an exception.
            val progress = page.toDouble() / pageCount

            val hudContent = if (previewInfo != null) {
                val cta = previewInfo.cta
                val restriction = previewInfo.restriction
                val kind = previewInfo.kind
                val promo = previewInfo.promo

                // Maps the call-to-action to its label. Free-read counts use plural strings chosen
                // by document kind, and any unknown CTA throws.
                val ctaText = when {
                    cta == CtaOptions.fullVersionUnavailable ->
                        resources.getString(R.string.FullVersionNotAvailable)

                    cta is FreeReadsCta -> resources.getQuantityString(
                        if (kind == DocumentKind.AUDIOBOOK) {
                            R.plurals.cta_button_listen_free
                        } else {
                            R.plurals.cta_button_read_free
                        },
                        cta.count,
                        cta.count,
                    )

                    cta == CtaOptions.resubscribe -> resources.getString(R.string.resubscribe_cta)

                    cta == CtaOptions.resume -> resources.getString(R.string.ResumeSubscription)

                    cta == CtaOptions.freeTrial -> resources.getString(R.string.StartFreeTrial)

                    cta == CtaOptions.becomeSubscriber -> resources.getString(R.string.BecomeASubscriber)

                    cta == CtaOptions.noUnlocks -> resources.getString(R.string.no_unlocks_available)

                    cta is ReadCta -> resources.getString(DocumentPresentation.ctaTextRes(kind))

                    cta is PlusUpgradeCta -> resources.getString(R.string.upgrade_to_plus)

                    cta == PlanCtaOptions.viewPlans -> resources.getString(R.string.view_plan_options)

                    else -> throw NoWhenBranchMatchedException()
                }

                // Maps the promo to optional, possibly styled text. Only a null promo yields null,
                // and any unknown promo type throws.
                val promoText: CharSequence? = when {
                    promo == PromoMessages.noFullVersion ->
                        resources.getString(R.string.ReadingPreviewNoFullVersion)

                    promo == PromoMessages.trial -> if (kind == DocumentKind.AUDIOBOOK) {
                        resources.getString(R.string.preview_hud_promo_text_trial_audio)
                    } else {
                        resources.getString(R.string.preview_hud_promo_text_trial)
                    }

                    promo is ResubscribePromo -> if (promo.isPlus) {
                        resources.getString(R.string.preview_hud_resubscribe_plus)
                    } else {
                        resources.getString(
                            if (kind == DocumentKind.AUDIOBOOK) {
                                R.string.preview_hud_promo_text_audio
                            } else {
                                R.string.preview_hud_promo_text
                            },
                            resources.getString(R.string.resubscribe_cta),
                        )
                    }

                    promo == PromoMessages.resume -> resources.getString(
                        if (kind == DocumentKind.AUDIOBOOK) {
                            R.string.preview_hud_promo_text_audio
                        } else {
                            R.string.preview_hud_promo_text
                        },
                        resources.getString(R.string.ResumeSubscription),
                    )

                    promo == PromoMessages.pausedStandard -> if (kind == DocumentKind.AUDIOBOOK) {
                        resources.getString(R.string.preview_hud_paused_standard_title_audiobook)
                    } else {
                        resources.getString(R.string.preview_hud_paused_standard_title_book)
                    }

                    promo == PromoMessages.pausedPlusWithUnlock ->
                        resources.getString(R.string.preview_hud_paused_plus_title_plus_user_with_unlock)

                    promo is PausedPlusPromo -> resources.getString(
                        R.string.preview_hud_paused_plus_title_plus_user_without_unlocks,
                        DisplayFormats.format(promo.resumeDate),
                    )

                    promo == PromoMessages.pausedPlusStandardUser ->
                        resources.getString(R.string.preview_hud_paused_plus_title_standard_user)

                    promo == PromoMessages.needsManualTransition ->
                        resources.getString(R.string.preview_hud_paused_needs_manual_transition)

                    promo == PromoMessages.lastPage -> resources.getString(R.string.last_doc_page_text_default)

                    promo == PromoMessages.ugcPaused -> resources.getString(R.string.ugc_hud_paused_user_promo_text)

                    promo is UgcFreePromo ->
                        resources.getQuantityString(R.plurals.ugc_hud_promo_text_free, promo.count, promo.count)

                    promo == PromoMessages.standardUserPlus ->
                        resources.getString(R.string.preview_hud_standard_user_plus_title)

                    // With unlocks left, the plural text names the count. With none left, the text
                    // names the reset date when there is one, and otherwise a generic unavailable
                    // message.
                    promo is UnlocksPromo -> {
                        val resetDate = promo.resetDate
                        val learnMore = resources.getString(R.string.learn_more)
                        val unlocks = promo.unlocks
                        val text = if (unlocks > 0) {
                            resources.getQuantityString(
                                R.plurals.preview_hud_unlocks_available,
                                unlocks,
                                unlocks,
                                learnMore,
                            )
                        } else if (resetDate != null) {
                            resources.getString(
                                R.string.preview_hud_unlocks_unavailable_monthly,
                                DisplayFormats.format(resetDate),
                            )
                        } else {
                            resources.getString(R.string.preview_hud_unlocks_unavailable, learnMore)
                        }
                        // Underlines the "learn more" part when it appears in the text.
                        val index = text.indexOf(learnMore)
                        if (index >= 0) {
                            SpannableString(text).apply {
                                setSpan(UnderlineSpan(), index, learnMore.length + index, 33)
                            }
                        } else {
                            text
                        }
                    }

                    promo == PromoMessages.plusTitle -> resources.getString(R.string.preview_hud_promo_text_plus_title)

                    // The null check sits after the equality branches, which all compare against
                    // non-null constants, so a null promo reaches this branch.
                    promo == null -> null

                    promo is UpgradePromo -> resources.getString(
                        R.string.upgrade_no_unlocks_available,
                        DisplayFormats.format(promo.resetDate),
                    )

                    promo is CancelingPromo -> {
                        val unlocks = promo.unlocks
                        val endDate = promo.endDate
                        val learnMore = resources.getString(R.string.learn_more)
                        val text = resources.getQuantityString(
                            R.plurals.canceling_or_downgrading_unlocks_available,
                            unlocks,
                            unlocks,
                            DisplayFormats.format(endDate),
                            learnMore,
                        )
                        // Underlines the "learn more" part when it appears in the text.
                        val index = text.indexOf(learnMore)
                        if (index >= 0) {
                            SpannableString(text).apply {
                                setSpan(UnderlineSpan(), index, learnMore.length + index, 33)
                            }
                        } else {
                            text
                        }
                    }

                    promo is WebCancelingPromo -> resources.getString(
                        R.string.preview_hud_canceling_web_subscriber_no_unlocks,
                        DisplayFormats.format(promo.endDate),
                    )

                    promo is MobileCancelingPromo -> resources.getString(
                        R.string.preview_hud_canceling_mobile_subscriber_no_unlocks,
                        DisplayFormats.format(promo.endDate),
                    )

                    promo is StoreCancelingPromo -> resources.getString(
                        R.string.preview_hud_canceling_mobile_subscriber_no_unlocks,
                        DisplayFormats.format(promo.endDate),
                    )

                    promo is SwitchToUnlockPromo ->
                        resources.getString(R.string.preview_hud_promo_text_switch_to_unlock)

                    else -> throw NoWhenBranchMatchedException()
                }

                // When a restriction is present, its document count is paired with the fixed value
                // 3 in the text.
                val restrictionText = if (restriction != null) {
                    resources.getString(
                        R.string.ugc_access_restriction_hud_docs_count_text,
                        restriction.documentCount,
                        3,
                    )
                } else {
                    null
                }

                // The readable flag passed to the HUD is set only for ReadCta.
                PreviewHudContent(
                    ctaText,
                    cta.isEnabled,
                    promoText,
                    previewInfo.isDismissible,
                    restrictionText,
                    cta is ReadCta,
                )
            } else {
                null
            }

            // The preview progress is published only when the state has a current page. Otherwise
            // the previous HUD value stays in place.
            previewHudData.update(PreviewProgress(pageCount, page, progress, hudContent))
        }

        // The header and initial page are updated on every ready event, even when there is no
        // current page.
        viewModel.headerData.update(DocumentPresentation.headerModel(state, document, true))
        viewModel.pageData.update(event.initialPage)

        // Startup work runs only on the first ready event. It schedules the dialog, launches the
        // blocks in this order on the two scopes, and then sends the loading-off and displayed
        // events.
        if (viewModel.isFirstDisplay) {
            viewModel.scheduleDialog(DialogTiming.SHOW_AFTER_EPUB_DISPLAY)
            ViewModelScopes.of(viewModel).launch(block = ReaderViewModelBlock(viewModel, null, 17))
            viewModel.backgroundScope().launch(block = ReaderViewModelBlock(viewModel, null, 21))
            viewModel.backgroundScope().launch(block = ReaderViewModelBlock(viewModel, null, 22))
            viewModel.backgroundScope().launch(block = ReaderViewModelBlock(viewModel, null, 24))
            viewModel.backgroundScope().launch(block = ReaderViewModelBlock(viewModel, null, 23))
            viewModel.backgroundScope().launch(block = ReaderViewModelBlock(viewModel, null, 27))
            ViewModelScopes.of(viewModel).launch(block = ReaderViewModelBlock(viewModel, null, 16))
            viewModel.loadingEvents.send(false)
            viewModel.displayedEvents.send(Unit)
            // Cleared last, so every later ready event skips the startup block.
            viewModel.isFirstDisplay = false
        }
    }

    /**
     * Forwards the validity only when its location equals the expected location. When both the
     * value and secondArg are null, the null is emitted.
     */
    private suspend fun emitIfLocationMatches(value: Any?) {
        val validity = value as EpubLocationValidity?

        if (validity?.location == secondArg as EpubLocation?) {
            (firstArg as FlowCollector<Any?>).emit(value)
        }
    }

    /**
     * Passes values downstream while the predicate holds, and ends collection at the first value
     * that fails it.
     */
    private suspend fun emitIfPredicate(value: Any?) {
        val predicate = firstArg as suspend (Any?) -> Boolean

        if (!predicate(value)) {
            // The exception carries this collector as its owner, and the value that failed the
            // predicate is never emitted.
            throw AbortFlowException(this)
        }

        (secondArg as FlowCollector<Any?>).emit(value)
    }

    /**
     * Awaits the mapper on the value before emitting, so a mapper that suspends delays the
     * emission and one that throws stops it. The value emitted is the incoming one, not the
     * mapper's result.
     */
    private suspend fun emitAfterTransform(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val mapper = secondArg as suspend (Any?) -> Any?

        mapper(value)
        outputCollector.emit(value)
    }

    /**
     * Pairs each element with a running index kept in the shared observer, starting from whatever
     * index it holds.
     */
    private suspend fun emitIndexed(element: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val counterEntry = secondArg as RangeFilteringObserver
        val index = counterEntry.index

        // The counter is advanced before the check, so once it wraps past Int.MAX_VALUE to a
        // negative number, every later element throws instead of being emitted.
        counterEntry.index = index + 1

        if (index < 0) {
            throw ArithmeticException("Index overflow has happened")
        }

        outputCollector.emit(IndexedValue(index, element))
    }

    /**
     * Emits the first MatchingElement in the group. Groups without one emit nothing.
     */
    private suspend fun emitFirstMatch(element: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val match = (element as ElementGroup).elements
            .firstOrNull { it is MatchingElement } as MatchingElement? ?: return

        outputCollector.emit(match)
    }

    /**
     * Tracks handles that are still active and refreshes the node only when the set switches
     * between empty and non-empty.
     */
    private fun updateActiveState(value: Any?) {
        val handle = value as DownloadCancelHandle
        val activeHandles = firstArg as ArrayList<Any?>

        if (handle is Downloaded) {
            activeHandles.add(handle)
        } else if (handle is DownloadedEnded) {
            activeHandles.remove(handle.start)
        }

        val hasActive = !activeHandles.isEmpty()
        val node = secondArg as FocusIndicatorNode

        // For example, two Downloaded handles followed by one matching DownloadedEnded leave one
        // handle active, so hasActive stays true and no refresh happens.
        if (hasActive != node.hasActiveHandles) {
            node.hasActiveHandles = hasActive
            node.refreshState()
        }
    }

    /**
     * Builds the download indicator model. Its progress is null only for JobStatus.NONE, and its
     * label is chosen by the position of status.kind in its enum.
     */
    private suspend fun emitDownloadIcon(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val status = value as DownloadState
        val resources = (secondArg as DownloadIndicatorPresenter).resources()
        // The percent is truncated once and reused, so 42.9 shows as 42 in both the progress value
        // and the label.
        val percent = status.downloadProgressPercent.toInt()

        outputCollector.emit(
            DownloadProgress(
                downloadProgress = status.kind
                    .takeUnless { it == JobStatus.NONE }
                    ?.let { percent },
                a11yLabel = when (status.kind.ordinal) {
                    0 -> resources.getString(R.string.not_downloaded_icon_content_description)

                    1 -> resources.getString(R.string.download_queued_icon_content_description)

                    // A zero percent uses the plain downloading label. Any other value appends it
                    // as text, for example "42%".
                    2 -> if (percent == 0) {
                        resources.getString(R.string.downloading_icon_content_description)
                    } else {
                        resources.getString(
                            R.string.downloading_icon_content_description_with_progress,
                            "$percent%",
                        )
                    }

                    3 -> resources.getString(R.string.downloaded_icon_content_description)

                    else -> throw NoWhenBranchMatchedException()
                },
            ),
        )
    }

    /**
     * Emits null while the value is true, and otherwise the document's progress as an Int, which
     * is null when no progress is available.
     */
    private suspend fun emitOptionalInt(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val isEdited = value as Boolean
        val progress = (secondArg as DocumentRef).progressInfo()?.value?.toInt()

        outputCollector.emit(
            if (isEdited) {
                null
            } else {
                progress
            },
        )
    }

    /**
     * Keeps the list of open handles and pushes a combined bit set of their start types to the
     * holder's channel after each change.
     */
    private suspend fun emitTypeFlags(statesObj: Any?) {
        val handle = statesObj as DownloadCancelHandle
        val holder = secondArg as BlockHolder
        val states = firstArg as HandleList

        // Start handles are added. Each end handle removes its own start, and handle types not
        // listed here leave the list unchanged.
        if (handle !is NotDownloaded && handle !is Downloaded && handle !is Queued) {
            when (handle) {
                is NotDownloadedEnded -> states.remove(handle.start)

                is DownloadedEnded -> states.remove(handle.start)

                is QueuedReleased -> states.remove(handle.start)

                is QueuedCancelled -> states.remove(handle.start)
            }
        } else {
            states.add(handle)
        }

        // ORs one bit per open start type, with Downloaded as 1, NotDownloaded as 2 and Queued as
        // 4. For example, one NotDownloaded plus one Queued gives 6, and an empty list gives 0.
        val typeFlagValue = (0 until states.size).fold(0) { flags, index ->
            when (states.content[index] as DownloadCancelHandle) {
                is NotDownloaded -> flags or 2

                is Downloaded -> flags or 1

                is Queued -> flags or 4

                else -> flags
            }
        }

        // The flags are sent on every handle, even when the value has not changed.
        holder.channel.setFlags(typeFlagValue)
    }

    /**
     * Logs the status fields and emits a NetworkStatusModel. The model leaves out vpn and captive,
     * while validated is passed on without being logged.
     */
    private suspend fun logNetworkChange(value: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>
        val status = value as NetworkStatus

        LogHelper.verbose("NetworkStatusRepo", "Network change detected with status: " +
                "Airplane = ${status.airplane}, " +
                "isOnVpn = ${status.vpn}, " +
                "hasInternet = ${status.internet}, " +
                "hasWifi = ${status.wifi}, " +
                "isBehindCaptive = ${status.captive}, " +
                "hasCellular = ${status.cellular}, " +
                "hasEthernet = ${status.ethernet}, " +
                "isNotMetered = ${status.notMetered}")

        outputCollector.emit(
            NetworkStatusModel(
                status.internet,
                status.wifi,
                status.cellular,
                status.ethernet,
                status.validated,
                status.notMetered,
                status.airplane,
            ),
        )
    }

    /**
     * Looks up the selector's key in the incoming source and emits the result, whatever it is.
     */
    private suspend fun emitMappedValue(noteObj: Any?) {
        val outputCollector = firstArg as FlowCollector<Any?>

        outputCollector.emit((noteObj as ValueSource).valueFor((secondArg as KeyedSelector).key))
    }

    /**
     * Feeds interactions into the ripple node. Queue events start ripples, and press-like events
     * drive the animated state layer's alpha.
     */
    private fun updateStateLayer(value: Any?) {
        val interaction = value as DownloadCancelHandle
        val node = secondArg as RippleNode

        // Before the node has a valid size, the interaction is kept in pendingInteractions instead
        // of starting a ripple.
        if (interaction is QueueEvent) {
            if (node.hasValidSize) {
                node.addRipple(interaction)
            } else {
                node.pendingInteractions.add(interaction)
            }
            return
        }

        val scope = firstArg as CoroutineScope
        var layer = node.stateLayer
        var alpha = 0.0f

        // The layer is created lazily on the first non-queue interaction, and a redraw is
        // requested when it is attached.
        if (layer == null) {
            layer = StateLayer()
            layer.bounded = node.bounded
            layer.alphaSource = node.alphaSource
            layer.animatedAlpha = AnimatableFactory.create(0.0f)
            layer.interactions = ArrayList<Any?>()
            NodeInvalidation.invalidateDraw(node)
            node.stateLayer = layer
        }

        val interactions = layer.interactions as ArrayList<Any?>

        // Start events are added and their end events remove the start they carry. An unknown type
        // returns before any animation, although a layer created above stays attached.
        when (interaction) {
            is NotDownloaded -> interactions.add(interaction)

            is NotDownloadedEnded -> interactions.remove(interaction.start)

            is Downloaded -> interactions.add(interaction)

            is DownloadedEnded -> interactions.remove(interaction.start)

            is Dragging -> interactions.add(interaction)

            is DragStopped -> interactions.remove(interaction.start)

            is DragCancelled -> interactions.remove(interaction.start)

            else -> return
        }

        // The most recently added open interaction decides the layer's look, and an empty list
        // means the layer should fade out.
        val newest = interactions.lastOrNull() as DownloadCancelHandle?

        if (layer.currentInteraction != newest) {
            // The layer animates only when the newest interaction changes, so an add or remove
            // that leaves the same newest one does nothing.
            if (newest != null) {
                (layer.alphaSource as AlphaSource).invoke()
                val isHovered = newest is NotDownloaded
                if (isHovered) {
                    // Alpha rises by type: 0.08 for NotDownloaded, 0.1 for Downloaded and 0.16 for
                    // Dragging.
                    alpha = 0.08f
                } else if (newest is Downloaded) {
                    alpha = 0.1f
                } else if (newest is Dragging) {
                    alpha = 0.16f
                }

                // NotDownloaded keeps the default tween, while Downloaded and Dragging use a 45 ms
                // linear tween.
                var spec = AnimationDefaults.defaultTween
                if (!isHovered) {
                    if (newest is Downloaded) {
                        spec = TweenAnimation(45, 0, Easings.linear)
                    } else if (newest is Dragging) {
                        spec = TweenAnimation(45, 0, Easings.linear)
                    }
                }

                scope.launch(block = StateLayerEnterBlock(layer, alpha, spec, null))
            } else {
                // On exit, a layer whose previous interaction was Dragging fades with a 150 ms
                // linear tween. Any other type uses the default tween.
                val previous = layer.currentInteraction
                var spec = AnimationDefaults.defaultTween
                if (previous !is NotDownloaded && previous !is Downloaded && previous is Dragging) {
                    spec = TweenAnimation(150, 0, Easings.linear)
                }

                scope.launch(block = SharedSuspendBlock(layer, spec, null, 26))
            }

            // Recorded after launching, so the next call compares against the interaction now
            // shown.
            layer.currentInteraction = newest
        }
    }

    /**
     * Either launches an animation toward the new packed offset or hands the offset straight to
     * the animator.
     */
    private suspend fun handleOffset(value: Any?) {
        val offset = (value as PackedOffset).packed
        val animator = secondArg as OffsetAnimator

        // Neither offset is the unspecified (NaN, NaN) marker and their lower-half floats differ.
        if (((animator.currentOffset() as PackedOffset).packed and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            (offset and 0x7fffffff7fffffffL) != 9205357640488583168L &&
            Float.fromBits(((animator.currentOffset() as PackedOffset).packed and 0xffffffffL).toInt()) !=
            Float.fromBits((offset and 0xffffffffL).toInt())
        ) {
            (firstArg as CoroutineScope).launch(block = OffsetAnimationBlock(animator, offset, null, 5))
            return
        }

        // This is reached when either offset is unspecified or their lower-half floats are equal,
        // and the offset is passed on directly.
        animator.collectOffset(PackedOffset(offset))
    }

    /**
     * Reorders the arguments so that the coroutine scope becomes firstArg, which is where handlers
     * such as updateStateLayer and handleOffset look for it.
     */
    constructor(
        secondArg: Any?,
        scope: CoroutineScope,
        caseIndex: Int,
    ) : this(caseIndex, scope, secondArg)
}
