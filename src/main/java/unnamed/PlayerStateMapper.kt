/*
 * Maps the current PlaybackEpisode onto a new AudioPlaybackState for the audio player screen,
 * acting as a state-update function that takes the previous state and returns a copy. Display
 * strings come from presenter.resources, while times, positions, chapter titles and rewind labels
 * are formatted through AudioText and AudioPlayerViewModel. A call also has side effects on the
 * presenter. It caches the chapter number and title once chapters are loaded, and it cancels or
 * relaunches presenter.rewindJob on scope when the rewind indicator changes.
 */
package unnamed

import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * density, isTablet, isCompact and defaultTitle are fixed at construction and copied into every
 * result, while episode is read afresh on each call.
 */
class PlayerStateMapper(
    private val episode: PlaybackEpisode,
    private val presenter: AudioPlayerViewModel,
    private val density: Float,
    private val isTablet: Boolean,
    private val isCompact: Boolean,
    private val defaultTitle: String,
    private val scope: CoroutineScope,
) : (AudioPlaybackState) -> AudioPlaybackState {

    /**
     * Only rewindIndicator is taken from the previous state. Every other passed field is rebuilt
     * from the episode and the constructor values.
     */
    override fun invoke(state: AudioPlaybackState): AudioPlaybackState {
        val isLoading = episode.isLoading
        val duration = episode.duration
        val position = episode.position
        val chapterNumber = episode.chapterNumber
        val contentType = episode.contentType
        val chapter = episode.chapter
        val controls = episode.availableControls
        val formatFlag = episode.formatFlag
        val chaptersLoaded = episode.chaptersLoaded
        val title = episode.title
        val subtitle = episode.subtitle
        val thumbnail = episode.thumbnail
        val resources = presenter.resources
        // The podcast and audiobook templates are both filled with the thumbnail's title and
        // author.
        val string =
            (if (thumbnail.isPodcast) resources.getString(R.string.audio_player_thumbnail_podcast_description, thumbnail.title, thumbnail.author)
            else resources.getString(R.string.audio_player_thumbnail_audiobook_description, thumbnail.title, thumbnail.author))
        val densityValue = density
        // Percentage text wins when showPercentage is set. Otherwise, time remaining is shown for
        // non-podcast content unless it is hidden. For example, a podcast episode without
        // percentage display gets "".
        val progressText = if (episode.showPercentage) {
            resources.getString(R.string.percentage_completed, episode.percentCompleted.toInt())
        } else if (contentType != AudioContentType.PODCAST_EPISODE && !episode.hideTimeRemaining) {
            AudioText.timeRemaining(episode.timeRemaining, formatFlag, densityValue, resources)
        } else {
            ""
        }
        // An empty documentTitle falls back to defaultTitle.
        val displayTitle = episode.documentTitle.ifEmpty { defaultTitle }
        val chapterTitle = AudioText.chapterTitle(chapter, resources, formatFlag)
        // The label is used only for audiobooks. For example, with presenter caching chapter 3 and
        // the episode on chapter 4, unloaded chapters show the loading text, while loaded chapters
        // cache 4 and its title. Matching numbers reuse the cached title.
        val chapterLabel = if (contentType != AudioContentType.AUDIOBOOK) {
            ""
        } else if (presenter.loadedChapterNumber != chapterNumber && !chaptersLoaded) {
            resources.getString(R.string.loading_chapters)
        } else {
            // Cache the chapter title once the chapter list is available
            if (chaptersLoaded) {
                presenter.loadedChapterNumber = chapterNumber
                presenter.chapterTitle = AudioText.chapterTitle(chapter, resources, formatFlag)
            }
            presenter.chapterTitle
        }
        val currentChapterTitle = AudioText.chapterTitle(chapter, resources, formatFlag)
        val chapterNumberText = resources.getString(R.string.chapter_number, chapterNumber)
        val introduction = resources.getString(R.string.introduction)
        // The text becomes "number, title" only when the title differs from the introduction
        // string (ignoring case) and the second check on the number text is false. Otherwise, the
        // title alone is used.
        val chapterButtonDescription = resources.getString(
            R.string.chapter_button_description,
            if (!currentChapterTitle.equals(introduction, ignoreCase = true) &&
                !kotlin.text.b.s(currentChapterTitle, chapterNumberText, true)
            ) {
                chapterNumberText + ", " + currentChapterTitle
            } else {
                currentChapterTitle
            },
        )
        val playbackSpeed = episode.playbackSpeed
        val progress = episode.progressValue
        // Each flag is just membership in availableControls, so isPlaying is true whenever
        // PLAY_PAUSE is offered.
        val isPlaying = controls.contains(ControlType.PLAY_PAUSE)
        val canSkipForward = controls.contains(ControlType.SKIP_FORWARD)
        val canSkipBack = controls.contains(ControlType.SKIP_BACK)
        val canNext = controls.contains(ControlType.NEXT)
        val canPrevious = controls.contains(ControlType.PREVIOUS)
        val positionText = presenter.formatTime(densityValue, position)
        val durationText = presenter.formatTime(densityValue, duration)
        // The last argument is true for the position and false for the duration.
        val positionDescription = AudioPlayerViewModel.describePosition(presenter, episode, position, true)
        val durationDescription = AudioPlayerViewModel.describePosition(presenter, episode, duration, false)
        val sleepTimer = episode.sleepTimer
        // UnknownDuration picks end-of-episode or end-of-chapter text, the other kinds format
        // their fields, and no timer gives "".
        val sleepRt = when (sleepTimer) {
            is UnknownDuration -> { if (sleepTimer.isEpisode) resources.getString(R.string.timer_end_of_episode) else resources.getString(R.string.timer_end_of_chapter) }
            is HoursDuration -> resources.getString(R.string.audiobook_formatted_time_with_time_abbreviations, sleepTimer.hours, sleepTimer.minutes)
            is MinutesDuration -> resources.getString(R.string.audiobook_formatted_time_with_time_abbreviations_minutes_seconds, sleepTimer.minutes, sleepTimer.seconds)
            is SecondsDuration -> resources.getString(R.string.audiobook_formatted_time_with_time_abbreviations_seconds, sleepTimer.seconds)
            null -> ""
        }
        val connectionState = episode.connectionState
        // A resource id, not text. It changes only while PLAY_PAUSE is offered, and any unmatched
        // connection state keeps finding_your_place.
        var statusText = R.string.finding_your_place
        if (isPlaying) {
            if (connectionState == ConnectionState.DOWNLOADED) statusText = R.string.emptystring
            else if (connectionState == ConnectionState.STREAMING_INTERNET_PROVIDER) statusText = R.string.streaming_over_wifi
            else if (connectionState == ConnectionState.STREAMING_TELECOM_CELLULAR) statusText = R.string.streaming_over_cell_data
            else if (connectionState == ConnectionState.NO_CONNECTION) statusText = R.string.no_internet_connection
        }
        val pendingRewind = episode.pendingRewinds
        val rewindLog = episode.rewind
        var indicator: WindowInsetsAction
        // Forward rewinds show on the right side. The job is restarted and the indicator copied
        // only when the label or side changed, so repeated mapping with the same rewind keeps the
        // running job.
        if (rewindLog != null) {
            val side = if (rewindLog.isForward) HorizontalSide.RIGHT else HorizontalSide.LEFT
            indicator = state.rewindIndicator
            if (indicator.label != AudioPlayerViewModel.rewindLabel(presenter, rewindLog, formatFlag) || indicator.side != side) {
                presenter.rewindJob.cancel(null)
                presenter.rewindJob = scope.launch(block = PlaybackJob(presenter, null, 16))
                indicator = WindowInsetsAction.copyOf(indicator, side, AudioPlayerViewModel.rewindLabel(presenter, rewindLog, formatFlag), true, true, 4)
            }
        } else {
            // Without a rewind, the job is cancelled and the indicator reset to its default.
            presenter.rewindJob.cancel(null)
            indicator = WindowInsetsAction()
        }
        // copyOf takes its arguments by position, so their order must match its parameters.
        val result = AudioPlaybackState.copyOf(
            state, isLoading, chaptersLoaded,
            isTablet, statusText, title, subtitle, string, progressText, chapterTitle, chapterLabel,
            isCompact, chapterButtonDescription, displayTitle, null, playbackSpeed, progress, densityValue,
            isPlaying, canSkipForward, canSkipBack, canNext, canPrevious,
            positionText, positionDescription, durationText, durationDescription, sleepRt, pendingRewind, indicator, 536879104,
        )
        return result
    }
}
