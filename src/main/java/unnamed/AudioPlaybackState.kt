package unnamed

import com.solvirel.app.audiobooks.armadillo.AudioPresenter

/**
 * What the full audio player screen shows: the loaded document's title, its current chapter and
 * where playback stands in it, whether it plays, the listener's settings (speed, skip interval,
 * sleep timer, autoplay), and a navigation the screen still has to carry out ([navigation], set
 * after a back press until the screen reports it done), and whether the audio is unavailable.
 */
data class AudioPlaybackState(
    val loading: Boolean,
    val title: String,
    val chapterTitle: String?,
    val chapterIndex: Int,
    val chapterCount: Int,
    val positionMs: Long,
    val durationMs: Long,
    val playing: Boolean,
    val settings: AudioPresenter.PlayerSettings,
    val navigation: AudioPlayerNavigationEvent? = null,
    /** The document's audio could not be loaded or played. */
    val unavailable: Boolean = false,
)
