/*
 * Builds a DocumentState for playback by starting the helper loads concurrently in the given
 * scope, then awaiting them and deriving chapters, author and source type, remaining entitlement
 * time, restore position and stream and license fields. For ordinal 6 the chapter list may gain
 * one trailing cue chapter: a preview cue after trimming chapters to the preview end, or otherwise
 * an audiobook cue. Saved progress beyond the last virtual chapter's end is reset to 0 when a
 * non-virtual chapter carries cue media. Doc types other than ordinals 6 and 9 throw only after
 * the loads have been started.
 */
package unnamed

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class DocumentStateLoader(
    private val source: DocSource,
    private val isStreaming: Boolean,
    private val showCueHint: Boolean,
    private val progressRecord: TrackedReadingProgress?,
    private val startPosition: Int?,
    private val helper: CollectionsHandler,
    private val playing: Boolean,
    private val sessionKey: String,
) {
    suspend fun load(scope: CoroutineScope): DocumentState {
        val api = helper.services as AppServices
        val id = source.getId()
        val docType = source.docType()
        val isPodcast = docType == DocType.PODCAST_EPISODE

        // All three loads and the prefetch start before anything is awaited, so they run
        // concurrently; the prefetch is launched without being awaited, and nothing reads its
        // result.
        val accessDeferred = scope.async { helper.loadAccessStatus(id) }
        val speedDeferred = scope.async { helper.loadPlaybackSpeed() }
        val settingsDeferred = scope.async { helper.loadNotificationSettings() }
        scope.launch { helper.prefetchDocument(id, docType) }

        // Podcasts load no stream info, so stream stays null, audioUrl falls back to the source's
        // audio info, and isProtected is false.
        val streamDeferred = if (!isPodcast) {
            if (isStreaming) {
                scope.async { helper.loadStreamInfo(id) }
            } else {
                scope.async { helper.loadOfflineStreamInfo(id) }
            }
        } else null
        // Episode info loads only for podcasts when showCueHint is set; otherwise firstEpisodeId
        // is null.
        val episodeDeferred = if (isPodcast && showCueHint) scope.async { helper.loadEpisodeInfo(id) } else null

        val startOffset = progressRecord?.progressOffset?.toInt() ?: 0
        // An explicit startPosition wins over saved progress: startPosition null with
        // progressOffset 12000 gives 12000, and both null gives 0.
        val savedPosition = startPosition ?: startOffset

        val accessStatus = accessDeferred.await()
        val playbackSpeed = speedDeferred.await().toFloat()
        val settings = settingsDeferred.await()
        val stream = streamDeferred?.await()
        // Counts as protected only when both a license URL and custom data are present; the custom
        // data later becomes the license header.
        val isProtected = stream?.licenseUrl != null && stream.customData != null
        val episodeInfo = episodeDeferred?.await()

        val audioUrl = stream?.url ?: (source.audioInfo()?.audioUrl ?: "")
        val isPreview = accessStatus?.state is PreviewState

        // Ordinal 6 carries the title's own chapters, ordinal 9 gets a single chapter spanning the episode.
        val typeOrdinal = source.docType().ordinal
        var chapters: List<ChapterItem> = when (typeOrdinal) {
            6 -> source.chapters()
            9 -> {
                val title = source.getTitle()
                val audio = source.audioInfo()

                // The single chapter spans 0 to the audio duration and is built with its virtual
                // flag set; audio!! throws if the source has no audio info.
                listOf(
                    Chapter(id, 0, title, false, 0, 0L, audio!!.durationMs.toLong(), "", true, null)
                )
            }
            else -> emptyList()
        }

        if (typeOrdinal == 6) {
            val audiobookCuesEnabled = api.isFeatureEnabled(AudiobookCueFeature)
            val previewCueEnabled = api.isFeatureEnabled(PreviewCueFeature) && isPreview
            val relatedDocId = if (audiobookCuesEnabled) source.metadata()?.relatedDocId?.toInt() else null
            // A cue id survives only when cues are enabled, metadata yields a related doc id, and
            // either showCueHint is set or the API says to show the cue.
            val audiobookCueId: Int? = if (relatedDocId == null) {
                null
            } else if (showCueHint || api.shouldShowAudiobookCue(relatedDocId)) {
                relatedDocId
            } else {
                null
            }

            val lastChapter = chapters.filterIsInstance<Chapter>().lastOrNull()
            // The preview cue takes precedence over the audiobook cue, and both need at least one
            // Chapter in the list.
            if (previewCueEnabled && lastChapter != null) {
                // With no preview end the cutoff is Long.MAX_VALUE, so no chapter is trimmed.
                val cutoff = source.previewEndMs() ?: Long.MAX_VALUE
                val trimmed = ArrayList<ChapterItem>()
                for (chapterItem in chapters) {
                    var kept: ChapterItem? = chapterItem
                    if (chapterItem is Chapter) {
                        kept = when {
                            // With cutoff 60000, a chapter starting at 60000 is dropped and one
                            // spanning 50000–70000 is cut to 50000–59999; non-Chapter items pass
                            // through unchanged.
                            chapterItem.startTimeMs >= cutoff -> null
                            chapterItem.endTimeMs >= cutoff -> Chapter(
                                chapterItem.docId, chapterItem.id, chapterItem.title, chapterItem.isLocked,
                                chapterItem.level, chapterItem.startTimeMs, cutoff - 1L, chapterItem.cloudId,
                                chapterItem.isVirtual, chapterItem.mediaInfo,
                            )
                            else -> chapterItem
                        }
                    }
                    if (kept != null) trimmed.add(kept)
                }
                val lastTrimmed = trimmed.filterIsInstance<Chapter>().lastOrNull()
                // If trimming dropped every Chapter, the cue anchors on the original last chapter,
                // so it can start beyond the cutoff.
                val anchor = lastTrimmed ?: lastChapter
                val endMs = anchor.endTimeMs
                val nextIndex = anchor.id + 1
                val cueTitle = api.localizedString("END_OF_PREVIEW_CUE_DISPLAY_TITLE", arrayOf())
                val cueKey = "preview-cue-$id"
                val cueMedia = api.previewCueMedia
                // The cue starts 1 ms after the anchor ends and takes the next id, so an anchor
                // with id 4 ending at 59999 gives a cue with id 5 starting at 60000.
                chapters = trimmed + Chapter(id, nextIndex, cueTitle, false, anchor.level, endMs + 1L, endMs + 5717L, cueKey, false, cueMedia)
            } else if (audiobookCuesEnabled && audiobookCueId != null && lastChapter != null) {
                val endMs = lastChapter.endTimeMs
                val nextIndex = lastChapter.id + 1
                val cueTitle = api.localizedString("AUDIOBOOK_CUE_DISPLAY_TITLE", arrayOf())
                val cueKey = "cue-$id"
                val cueMedia = api.audiobookCueMedia
                // Appended after the untrimmed last chapter, using the same id and start rule as
                // the preview cue.
                chapters = chapters + Chapter(id, nextIndex, cueTitle, false, lastChapter.level, endMs + 1L, endMs + 6229L, cueKey, false, cueMedia)
            }
        }

        val pair: Pair<SourceType, String>
        // Any other type throws here, after the async loads have already been started in the
        // caller's scope.
        when (source.docType().ordinal) {
            6 ->
                pair = Pair(SourceType.SOLVIREL_EVERAND, source.getAuthor())
            9 ->
                pair = Pair(SourceType.PODCAST, source.metadata()?.showName ?: "")
            else -> throw Exception("Unsupported doc type: ${source.docType()}")
        }
        val sourceType = pair.first
        val author = pair.second
        val entitlement = source.entitlement()
        // Open entitlements report zero remaining time.
        val remainingMs: Long = when (entitlement) {
            is TimedEntitlement -> entitlement.period.remainingMs
            is OpenEntitlement -> 0L
        }

        var hasCueMedia = false
        // Only non-virtual chapters with non-empty media count; an appended cue chapter is
        // non-virtual, so it sets this whenever its cue media is non-empty.
        for (chapterItem in chapters) {
            if (chapterItem is Chapter && !chapterItem.isVirtual) {
                val media = chapterItem.mediaInfo
                if (media != null && media.length != 0) {
                    hasCueMedia = true
                    break
                }
            }
        }

        val lastVirtual = chapters.asSequence().filterIsInstance<Chapter>().filter { it.isVirtual }.lastOrNull()
        val lastVirtualEndMs = lastVirtual?.endTimeMs
        var restorePosition = savedPosition
        // If the last virtual chapter ends at 3600000 and the saved position is 3600500, the
        // position lies past all visible chapters and is reset to 0.
        if (hasCueMedia && lastVirtualEndMs != null && savedPosition > lastVirtualEndMs) {
            val logger = helper.logger
            val tag = helper.logTag
            val message = "Self-heal cue-territory progress for docId=" + source.getId() +
                ": saved=" + savedPosition + " ms > lastVisibleChapterEndMs=" + lastVirtualEndMs + " ms; resetting to 0"
            (logger as AppLogger).log(tag, message)
            restorePosition = 0
        }

        val docId = source.getId()
        val title = source.getTitle()
        val coverUrl = CoverUrls.build(source.getId(), source.docType(), api.config.imageHost, 500, 350, 160)
        val kind = source.docType()
        val audioInfo = source.audioInfo()
        val availableOffline = source.isAvailableOffline()
        val contentType = stream?.contentType ?: ""
        val expiresAt = stream?.expiresAt
        val licenseUrl = stream?.licenseUrl
        // Custom data is sent under the x-dt-custom-data header as a single-entry map, or null
        // when there is no custom data.
        val licenseHeaders = stream?.customData?.let { java.util.Collections.singletonMap("x-dt-custom-data", it) }
        // If reading the system notification state throws, the value returned by AppServices.fail
        // becomes notificationSettings.
        val notificationSettings = try {
            val app = api.appContext.application as Application
            NotificationSettings(
                NotificationManagerCompat.from(app).areNotificationsEnabled(),
                settings.playbackChannelEnabled,
                settings.downloadsChannelEnabled,
                settings.remindersChannelEnabled,
            )
        } catch (e1: Exception) {
            AppServices.fail(api, e1, NotificationStatusCheck::class)
        }
        // The preview end is passed on only for preview access.
        val previewEnd = if (isPreview) source.previewEndMs() else null
        val firstEpisodeId = episodeInfo?.items?.firstOrNull()?.id

        val queuePosition = helper.resolveQueuePosition(source, episodeInfo, showCueHint)

        return DocumentState(
            docId, title, author, coverUrl, kind, audioInfo, availableOffline, chapters, audioUrl, contentType,
            expiresAt, remainingMs, isProtected, licenseUrl, licenseHeaders, notificationSettings, sourceType, previewEnd, firstEpisodeId, queuePosition,
            progressRecord, restorePosition.toLong(), playing, progressRecord, sessionKey,
            source.totalDurationMs(), playbackSpeed, isStreaming,
        )
    }
}
