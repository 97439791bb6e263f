/*
 * Drives an audio player screen by reading navigation arguments from savedStateHandle, keeping the
 * screen's AudioPlaybackState in uiState, and turning each PlaybackAction into work handed to
 * launch. Most actions are forwarded unchanged to playbackUseCase, while SetChapter and SetSpeed
 * go to their own steps. Loading resolves the file path and cover URL and then launches the
 * loading and start steps. Start checks the has_initialized key so that the start offset and
 * autoplay arguments apply only to the first start. The formatting helpers turn millisecond
 * positions into display text and spoken descriptions from string resources, and onCleared undoes
 * playback effects once hasInitialized is set.
 */
package unnamed

import android.content.res.Resources

import com.solvirel.app.reader0.docs.R
import com.solvirel.domain.entities.NavigationDestinations.EphemeralMessage

import kotlin.math.abs

class AudioPlayerViewModel(
        val savedStateHandle: SavedArguments,
        val resources: Resources,
        val documentActionCase: DocumentActionCase,
        val documentRepository: DocumentRepository,
        val settingsRepository: SettingsRepository,
        val subscriptionRepository: SettingsRepository,
        val libraryRepository: SettingsRepository,
        preferencesRepository: SettingsRepository,
        val accountRepository: SettingsRepository,
        val bookmarkRepository: SettingsRepository,
        val premiumUpsellNavigationHandler: NavigationHandler,
        val caseSubmitter: CaseSubmitter,
        val paymentRepository: PaymentRepository,
        val documentsDeletedBackgroundWorkScheduler: DocumentRepository,
        val navigationHandler: NavigationHandler,
        val premiumUpsellSeenCase: DocumentRepository,
        val premiumInfoSource: SettingsRepository,
        val premiumUpsellExperimentReporter: PremiumUpsellExperimentReporter,
        val solvirelDiscoverApi: SolvirelDiscoverApi,
        val documentActionCase2: SettingsRepository,
        val navigationHandler2: SettingsRepository,
        val caseSubmitter2: CaseDispatcher,
        val playbackUseCase: DocumentActionCase,
        val storageUsageProvider: NavigationHandler,
        val additionalCaseSubmitter: CaseSubmitter,
        val playbackController: PlaybackController,
        val documentPathStore: DocumentPathStore,
) : BaseViewModel() {

    /**
     * The initial state shows the finding_your_place message with empty texts, zero position and
     * speed 1.0. The player variant is drawn at random from PlayerVariant.entries each time a view
     * model is built, so two instances can start with different variants.
     */
    val uiState = MarketingLocationEvent(
            AudioPlaybackState(
                    false, false, false, R.string.finding_your_place, "", "", "", "", "", "", false, "", "", "",
                    0.0f, 0, 1.0f, false, false, false, false, false, "", "", "", "", "", emptyList(), PlayerExtras(),
                    PlayerVariant.entries.random()
            )
    )

    val compositeHandler = GlueLinkHandler(26)

    /**
     * This is the state exposed to the screen, obtained from uiState within this view model's
     * scope.
     */
    val viewState = uiState.getState(ViewModelScopes.scopeOf(this))

    var bookmarkSaved = false
    /**
     * onCleared runs clearPlaybackEffects only while this is true, and then sets it back to false.
     */
    var hasInitialized = false
    var lastDocId: Int? = null
    /**
     * Loading sets this and lastEnd back to null before it reads any arguments.
     */
    var lastStart : Long? = null
    var lastEnd : Long? = null
    var activeJob = Jobs.newJob()
    var currentText = ""

    fun handlePlayback(playbackAction: PlaybackAction) {
        when(playbackAction) {
            PlaybackAction.Loading -> {
                lastStart = null
                lastEnd = null
                val isAudiobook = savedStateHandle.get<Boolean>("is_audiobook") == true
                // A missing doc_id becomes -1, so the path lookup and the cover URL below are
                // skipped for any id of zero or less.
                val docId = savedStateHandle.get<Int>("doc_id") ?: -1
                val filepath = if (docId > 0) documentPathStore.get(docId) else null
                uiState.applyUpdate(ReadInfoUpdate(0, this, filepath, isAudiobook))
                val documentType = savedStateHandle.get<String>("document_type")
                // An absent document_type, or one that matches no ContentType2 key, gives null,
                // which also prevents a cover URL from being built.
                val contentType = documentType?.let { type ->
                    ContentType2.entries.firstOrNull { it.key == type }
                }
                var audioPlayerCoverUrl = ""
                // The cover URL is built only when there is both a positive id and a known type.
                // Otherwise it stays empty, the state keeps its existing cover, and loadStep
                // receives the empty string.
                if (docId > 0 && contentType != null) {
                    audioPlayerCoverUrl = ContentHelper.coverUrl(docId, contentType, 1.0f, 1000, 1000)
                }
                if (audioPlayerCoverUrl.isNotEmpty()) {
                    uiState.updateState { playbackState ->
                        playbackState.copy(coverImageUrl = audioPlayerCoverUrl)
                    }
                }
                // Each of the three steps is handed to launch separately, so this branch returns
                // without waiting for any of them.
                launch { playbackUseCase(PlaybackAction.Loading) }
                launch { loadStep(audioPlayerCoverUrl, isAudiobook) }
                launch { playbackUseCase(PlaybackAction.Start) }
            }
            PlaybackAction.Start -> {
                // The presence of the key, not its value, marks a repeat start. For example, if
                // has_initialized is stored, startOffset is null and shouldAutoPlayOnStart is
                // false, whatever the arguments hold.
                val alreadyInitialized = savedStateHandle.impl.regular.containsKey("has_initialized")
                val isFirstAction = !alreadyInitialized
                val docId = savedStateHandle.get<Int>("doc_id") ?: -1
                val referrer = savedStateHandle.get<String>("referrer") ?: ""
                // Even on a first start, startOffset is null when the start_offset key is missing.
                val startOffset = if (savedStateHandle.impl.regular.containsKey("start_offset") && !alreadyInitialized) {
                    savedStateHandle.get<Int>("start_offset")
                } else {
                    null
                }
                val shouldAutoPlayOnStart =
                        savedStateHandle.get<Boolean>("should_autoplay_on_start") == true && !alreadyInitialized
                launch {
                    startStep(
                            isFirstAction,
                            docId,
                            referrer,
                            startOffset,
                            shouldAutoPlayOnStart
                    )
                }
            }
            is PlaybackAction.Play -> launch { playbackUseCase(PlaybackAction.Play) }
            is PlaybackAction.Pause -> launch { playbackUseCase(PlaybackAction.Pause) }
            is PlaybackAction.Seek -> launch { playbackUseCase(PlaybackAction.Seek) }
            is PlaybackAction.Skip -> launch { playbackUseCase(PlaybackAction.Skip) }
            is PlaybackAction.Rewind -> launch { playbackUseCase(PlaybackAction.Rewind) }
            is PlaybackAction.FastForward -> launch { playbackUseCase(PlaybackAction.FastForward) }
            is PlaybackAction.SpeedChange -> launch { playbackUseCase(PlaybackAction.SpeedChange) }
            is PlaybackAction.Close -> launch { playbackUseCase(PlaybackAction.Close) }
            is PlaybackAction.Next -> launch { playbackUseCase(PlaybackAction.Next) }
            is PlaybackAction.Previous -> launch { playbackUseCase(PlaybackAction.Previous) }
            is PlaybackAction.SetChapter -> launch { setChapterStep(playbackAction) }
            is PlaybackAction.SetSpeed -> launch { setSpeedStep(playbackAction) }
            is PlaybackAction.ToggleBookmark -> launch { playbackUseCase(PlaybackAction.ToggleBookmark) }
            is PlaybackAction.Share -> launch { playbackUseCase(PlaybackAction.Share) }
            is PlaybackAction.Download -> launch { playbackUseCase(PlaybackAction.Download) }
            is PlaybackAction.Delete -> launch { playbackUseCase(PlaybackAction.Delete) }
        }
    }

    /**
     * Runs the bookmark case, shows a short message that matches its outcome, and suspends until
     * the navigation result of showing that message completes.
     */
    suspend fun emitBookmarkResult() {
        val bookmarkResult = bookmarkRepository.runCase(BookmarkRequest) as BookmarkResult
        val contentString = when (bookmarkResult) {
            BookmarkResultOk -> MessageContent.BOOKMARK_ADDED
            BookmarkResultError -> MessageContent.BOOKMARK_ADDED_ERROR
        }
        val navigationResult = navigationHandler.runCase(EphemeralMessage(content = contentString)) as NavigationResult
        navigationResult.await()
    }

    /**
     * Builds the spoken description of a position. millis is divided by the document's playback
     * speed and split into hours, minutes and seconds, and each nonzero part becomes a plural
     * phrase. For example, 3,723,200 ms at speed 2.0 gives 1,861,600 ms, which is 0 hours, 31
     * minutes and, for elapsed time, 1 second.
     */
    fun timeContentDescription(document: AudioDocument, millis: Long, isElapsed: Boolean): String {
        val adjusted = (millis / document.playbackSpeed).toLong()
        // abs keeps each part positive for negative input, and integer division truncates toward
        // zero. For example, -90,000 ms yields 1 minute and, for elapsed time, 30 seconds.
        val hours = abs(adjusted / 3600000L)
        val minutes = abs(adjusted / 60000L % 60L)
        // Remaining time passes the fractional seconds through MathUtils.roundToInt, while elapsed
        // time uses integer division, which drops the fraction.
        val seconds = if (!isElapsed) {
            abs(MathUtils.roundToInt(adjusted / 1000.0) % 60).toLong()
        } else {
            abs(adjusted / 1000L % 60L)
        }
        val formatId = if (isElapsed) {
            R.string.audio_player_elapsed_time_description
        } else {
            R.string.audio_player_remaining_time_description
        }
        val hoursText = if (hours > 0L) {
            resources.getQuantityString(R.plurals.estimated_time_hours, hours.toInt(), hours.toInt())
        } else {
            ""
        }
        val minutesText = if (minutes > 0L) {
            resources.getQuantityString(R.plurals.estimated_time_minutes, minutes.toInt(), minutes.toInt())
        } else {
            ""
        }
        val secondsText = if (seconds > 0L) {
            resources.getQuantityString(R.plurals.settings_x_seconds, seconds.toInt(), seconds.toInt())
        } else {
            ""
        }
        // Content types at ordinals 9 and 10 are described as episodes, all others as chapters
        val ordinal = document.type.ordinal
        val sectionText = if (ordinal != 9 && ordinal != 10) {
            resources.getString(R.string.audio_section_chapter)
        } else {
            resources.getString(R.string.audio_section_episode)
        }
        // The format resource always receives four texts in a fixed order. Zero parts are passed
        // as empty strings rather than dropped.
        return resources.getString(formatId, hoursText, minutesText, secondsText, sectionText)
    }

    /**
     * Applies the first update after five seconds and the second five seconds later, about ten
     * seconds after the call in total.
     */
    suspend fun runTimedStateUpdates() {
        delay(5000L)
        uiState.applyUpdate(SharedStateUpdate(29))
        delay(5000L)
        uiState.applyUpdate(AudioPlayerStateUpdate(0))
    }

    /**
     * The rewind interval is formatted at speed 1, so the playback speed never scales it. An
     * EmptyJumpLabel yields the time alone, and any other label is combined with the time through
     * jump_back_label_format.
     */
    fun jumpBackLabel(vo: JumpBackState, isLowBandwidth: Boolean): String  {
        val rewindText = formatTime(1f, vo.rewindInterval.toLong())
        val label = vo.label
        if (label is EmptyJumpLabel) return rewindText
        val formattedLabel = label.getString(resources, isLowBandwidth)
        return resources.getString(R.string.jump_back_label_format, formattedLabel, rewindText)
    }

    /**
     * Formats a position for display, showing hours only when they are nonzero and wrapping a
     * negative adjusted value as remaining time. For example, speed 1 and -65,400 ms give 0 hours
     * and 1 minute, take seconds from -65.4 via MathUtils.roundToInt, and use the shortened format
     * inside time_remaining.
     */
    fun formatTime(speed: Float, millis: Long): String {
        val adjusted = (millis / speed).toLong()
        val hours = abs(adjusted / 3600000L)
        val minutes = abs(adjusted / 60000L % 60L)
        // The sign of millis, not of adjusted, chooses between rounding and truncation. For
        // positive millis the seconds are truncated, so 65,900 ms gives 1 minute and 5 seconds.
        val seconds = if (millis < 0L) {
            abs(MathUtils.roundToInt(adjusted / 1000.0) % 60).toLong()
        } else {
            abs(adjusted / 1000L % 60L)
        }
        val time = if (hours > 0L) {
            resources.getString(R.string.audiobook_formatted_time_display, hours, minutes, seconds)
        } else {
            resources.getString(R.string.audiobook_formatted_time_display_shortened, minutes, seconds)
        }
        if (adjusted < 0L) {
            return resources.getString(R.string.time_remaining, time)
        }
        return time
    }

    /**
     * Cleanup runs before super.onCleared, and the flag is reset, so a second call finds it false
     * and skips clearPlaybackEffects.
     */
    override fun onCleared() {
        if (hasInitialized) {
            clearPlaybackEffects()
            hasInitialized = false
        }
        super.onCleared()
    }
}
