/*
 * Suspend handler for a media item change. It parses a document id from the media id, updates the
 * queue index, fires a started event at most once per document, then emits the current document.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class TrackChangeHandler(
    private val transitionReason: Int,
    private val mediaItem: ItemKey?,
    private val player: DefaultsHolder,
    private val trackResolution: ActionRouter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Codes outside 0 to 3 are labelled unknown.
        val reason = when (transitionReason) {
            0 -> "Repeat"
            1 -> "Auto"
            2 -> "Seek"
            3 -> "Playlist Changed"
            else -> "unknown"
        }
        // The document id is the second segment of the media id.
        val docIdText = mediaItem?.mediaId?.split("/")?.getOrNull(1) ?: return
        // For a media id such as "x/42", split gives ["x", "42"] and index 1 yields 42. A
        // non-numeric segment makes toInt throw NumberFormatException.
        val docId = docIdText.toInt()
        val document = player.documentsById[docId] ?: return
        player.currentQueueIndex = player.queueIndexByDoc[docId]
        // add returns false for a document that has already started, so a repeated transition only
        // logs and skips the event.
        if (!player.startedDocs.add(docId)) {
            LogHelper.debug("AudioPlayerImpl", "Skipping duplicate DocumentStarted for doc $docId, reason: $reason")
        } else {
            (player.analytics as AudioAnalyticsImpl).tracker.track("AUDIO_CONNECTION_TIME", mapOf("reason" to reason))
            try {
                // On timeout the exception is caught, so diagnostics are still built and the
                // listener is still notified.
                withTimeout(5000L) { trackResolution.await() }
            } catch (e: TimeoutCancellationException) {
                LogHelper.warn("AudioPlayerImpl", "Track resolution timed out for doc $docId \u2014 diagnostics may lack stream format")
            }
            val diagnostics = player.buildDiagnostics(docId, player.documentsById[docId]?.isStreaming, true)
            player.documentStartedListener?.invoke(DocumentStartedEvent(document, diagnostics))
            withContext(player.playerContext) { player.markDocumentStarted(docId) }
        }
        // This also runs for duplicates, so the current document is emitted again.
        player.currentDocument.emit(document)
        val isLastChapterOrPodcast = withContext(player.playerContext) { player.isLastChapterOrPodcast() }
        LogHelper.debug("AudioPlayerImpl", "onMediaItemTransition: $docId, reason: $reason isLastChapterOrPodcast: $isLastChapterOrPodcast")
    }
}
