/*
 * Handles each PlayerEvent of one playback session as a suspend function value, branching on the
 * event type and delegating the work to the CollectionsHandler and its player, logger and api. A
 * started document is recorded and tracked, its observer job is replaced, a pending sleep timer
 * may start and the next episode may be queued, and any failure there hands off to
 * recoverFromStartError. End-of-reading and playback-end events mark the source finished, after
 * which end of reading opens the next volume, continues to the next chapter or reports the finish.
 * State and action events are forwarded with the session, and doze recovery may show a battery
 * dialog limited by stored cooldown and count preferences.
 */
package unnamed

import com.solvirel.domain.entities.NavigationDestinations.AudioBatteryErrorModal
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The constructor values describe the item this action was built for, so sourceId, audioItem and
 * playbackSession can differ from the item carried by a DocumentStarted event.
 */
class AudioPlaybackRecoveryAction(
    val playerManager: CollectionsHandler,
    val sourceTag: String,
    val autoAdvance: Boolean,
    val sleepTimerEnabled: Boolean,
    val referrerTag: String,
    val showBookPage: Boolean,
    val sourceId: Int,
    val initialPage: Int?,
    val isFromNotification: Boolean,
    val audioItem: DocSource,
    val playbackSession: PlaybackItem,
) : suspend (PlayerEvent) -> Unit {

    override suspend fun invoke(inputEvent: PlayerEvent) {
        val playerManager = this.playerManager
        val player = playerManager.player
        val logger = playerManager.logger
        val referrer = playerManager.tag
        val api = playerManager.api

        when (val event = inputEvent) {
            is DocumentStarted -> {
                try {
                    val session = event.item
                    val documentId = session.docId
                    val pageNumber = session.position.toInt()
                    val textSession = session.isTextSession

                    playerManager.onDocumentStarted(session, sourceTag, event.origin)
                    AppPreferences.saveLastDocumentId(documentId)
                    playerManager.trackDocumentStart(
                        documentId,
                        pageNumber,
                        sourceTag,
                        textSession,
                        session.nextEpisodeId
                    )

                    // Cancelling before reassigning keeps at most one observer job; when
                    // autoAdvance is true the job stays null, so no observer runs.
                    playerManager.documentJob?.cancel(null)
                    playerManager.documentJob = null
                    if (!autoAdvance) {
                        playerManager.documentJob = playerManager.scope.launch {
                            playerManager.observeDocument(documentId)
                        }
                    }

                    // Start a sleep timer that was requested before playback began
                    val sleepTimerMillis = api.pendingSleepTimerMillis
                    // The pending value is zeroed before the timer starts so it is used once:
                    // 900000 pending starts a fifteen-minute timer now, and later starts see 0 and
                    // skip.
                    if (autoAdvance && sleepTimerEnabled && sleepTimerMillis > 0L) {
                        api.pendingSleepTimerMillis = 0L
                        val startMillis = Calendar.getInstance().timeInMillis
                        player.sleepTimer.start(startMillis, sleepTimerMillis)
                    }

                    // Queue the next episode when autoplay is on
                    val nextEpisodeId = session.nextEpisodeId
                    // first() suspends until the autoplay flow emits; an empty flow throws, which
                    // the catch below turns into start-error recovery.
                    val autoplayEnabled = api.autoplayEnabled().first()
                    if (autoAdvance && autoplayEnabled && nextEpisodeId != null) {
                        val nextDocument = api.fetchDocument(nextEpisodeId)
                        val downloaded = api.isDownloaded(nextEpisodeId)
                        logger.info(referrer, "Fetching next episode for docId: $nextEpisodeId")
                        // coroutineScope returns the block's result only after any child
                        // coroutines started inside it have completed.
                        val nextItem = coroutineScope {
                            playerManager.createPlaybackItem(
                                nextDocument,
                                downloaded,
                                showBookPage,
                                null,
                                0,
                                true,
                                referrerTag
                            )
                        }
                        player.play(nextItem)
                    }
                } catch (e: Exception) {
                    // Any exception from the steps above, including player.play, triggers recovery
                    // with the constructor's source id, tag, page and notification flag.
                    logger.logException(e, referrer, "Error on document started callback - ${e.message}")
                    playerManager.recoverFromStartError(sourceId, sourceTag, initialPage, isFromNotification)
                }
            }

            EndOfReadingReached -> {
                logger.info(referrer, "End of reading reached for docId: $sourceId")
                if (!api.isMarkedFinished(sourceId)) {
                    api.markFinished(listOf(sourceId))
                }
                val nextVolumeId = audioItem.series()?.nextVolumeId
                val autoplayEnabled = api.autoplayEnabled().first()
                var nextChapterId = playbackSession.nextEpisodeId
                // Chapter continuation applies only to audiobooks; any other document type falls
                // through to the next-volume check or the finish.
                if (audioItem.documentType() != DocumentType.AUDIOBOOK) {
                    nextChapterId = null
                }
                // The next volume takes precedence over the next chapter, and returning here skips
                // onPlaybackFinished.
                if (autoAdvance && autoplayEnabled && nextVolumeId != null) {
                    playerManager.openBookPage(
                        BookPageDestination(nextVolumeId, 0, "audio_player", true, true)
                    )
                    return
                }
                if (nextChapterId != null) {
                    // firstOrNull gives null if the flow ends without emitting, and only a playing
                    // state continues to the next chapter; otherwise playback is reported
                    // finished.
                    val state = player.stateFlow().firstOrNull()
                    if (state != null && state.isPlaying) {
                        playerManager.continueToNext(sourceId, nextChapterId)
                        return
                    }
                }
                api.onPlaybackFinished(sourceId)
            }

            PlaybackEnded -> {
                // Unlike end of reading, this event only marks the source finished and leads to no
                // navigation.
                if (!api.isMarkedFinished(sourceId)) {
                    api.markFinished(listOf(sourceId))
                }
            }

            is PlaybackStateEvent -> {
                val programIdentifier = event.origin
                val position = playbackSession.playbackConfig

                playerManager.handlePlaybackState(
                    playbackSession,
                    event.state,
                    programIdentifier,
                    sourceTag,
                    isFromNotification,
                    position
                )
                return
            }

            is PlayerAction -> {
                playerManager.handlePlayerAction(event, playbackSession)
                return
            }

            ManualSkip -> {
                logger.info(referrer, "Sleep timer cancelled by manual skip for docId: $sourceId")
                api.setSleepTimerMode(SleepTimerMode.OFF)
            }

            is DozeRecovery -> {
                // Show the battery optimization dialog at most once a week and three times in total
                val prefs = AppPreferences.getPreferences("solvirel_preferences")
                // Despite its name this is the time elapsed since the last warning; with no stored
                // value the default 0 makes it the full current time, so a first warning passes
                // the cooldown.
                val lastWarnTimestamp =
                    System.currentTimeMillis() - prefs.getLong("audio_warn_doze", 0L)
                // Example: a warning three days ago leaves about 259,200,000 ms, which is within
                // 604,800,000 ms, so the dialog is suppressed; a suppress flag or a count of 3 or
                // more also suppresses it.
                if (lastWarnTimestamp <= TimeUnit.DAYS.toMillis(7L) || PreferenceStore.getBoolean(
                        "solvirel_preferences",
                        "audio_warn_doze_suppress",
                        false
                    ) || PreferenceStore.getInt(0, "solvirel_preferences", "audio_warn_doze_count") >= 3
                ) {
                    val docId = event.docId
                    logger.error(
                        referrer,
                        "Doze recovery for docId=$docId - dialog suppressed or cooldown active"
                    )
                } else {
                    val state = player.stateFlow().firstOrNull()
                    // The progress comes from the item in the player's current state when one is
                    // emitted, otherwise from the session this action was built with.
                    val progress = (if (state != null) state.item else playbackSession).progress
                    val percent = progress?.percent
                    logger.info(
                        referrer,
                        "Doze recovery completed for docId=${event.docId}. Showing battery optimization dialog."
                    )
                    // The timestamp and count are written before navigating, so a doze event
                    // arriving next sees the cooldown and the raised count.
                    PreferenceStore.putLong("audio_warn_doze", System.currentTimeMillis())
                    PreferenceStore.putInt(
                        "solvirel_preferences",
                        "audio_warn_doze_count",
                        PreferenceStore.getInt(0, "solvirel_preferences", "audio_warn_doze_count") + 1
                    )
                    val modal = AudioBatteryErrorModal(
                        BatteryErrorReason.DOZE_MODE,
                        event.docId,
                        sourceTag,
                        percent?.toInt()
                    )
                    playerManager.navigator.navigate(modal, api.navigationContext)
                }
            }
        }
    }

}
