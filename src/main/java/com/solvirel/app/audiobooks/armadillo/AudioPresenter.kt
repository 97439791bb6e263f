package com.solvirel.app.audiobooks.armadillo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.google.gson.JsonElement
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.Endpoint
import com.solvirel.api.models.ReadingProgress
import com.solvirel.api.SolvirelApi
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import media.AudioMediaSourceFactory
import media.Playable
import player.PlayingUiState
import unnamed.LogHelper

/**
 * The app's audiobook and podcast player: loads a document's chapters from the API (GET
 * audiobooks/token), plays them in order on a Media3 ExoPlayer, and tells the registered
 * [PlayerEventListener]s (mini player, full player, car display) what happens. It also keeps the
 * listener's settings (speed, skip interval, sleep timer, autoplay) and posts the listening
 * progress (POST reading_progress) on pause, on close and every [PROGRESS_POST_INTERVAL_MS].
 *
 * Every method must be called on the main thread.
 */
@OptIn(UnstableApi::class)
class AudioPresenter(context: Context) {

    private val appContext: Context = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())
    private val io = Executors.newSingleThreadExecutor { r -> Thread(r, "audio-presenter").apply { isDaemon = true } }
    private val listeners = CopyOnWriteArrayList<PlayerEventListener>()

    private var player: ExoPlayer? = null
    private var loadGeneration = 0
    private var lastProgressPostMs = 0L

    /** The document loaded into the player, null when nothing is. */
    var playable: Playable? = null
        private set

    var playingUiState: PlayingUiState = PlayingUiState.STOPPED
        private set

    /** [playingUiState] as a flow, for the Compose player views. */
    private val mutableUiState = MutableStateFlow(PlayingUiState.STOPPED)
    val uiState: StateFlow<PlayingUiState> = mutableUiState.asStateFlow()

    /** The settings and the sleep timer, for the player's setting screens; speed, skip interval and autoplay start as last kept. */
    private val prefs = AudioPrefsStore(appContext)
    private val mutableSettings =
        MutableStateFlow(PlayerSettings(playbackSpeed = prefs.savedSpeed(), skipIntervalSeconds = prefs.savedSkipInterval(), autoplay = prefs.savedAutoplay()))
    val settings: StateFlow<PlayerSettings> = mutableSettings.asStateFlow()

    /** A snapshot of playback for the player screens; refreshed every tick while loaded. */
    private val mutableProgress = MutableStateFlow<NowPlayingViewModel?>(null)
    val nowPlaying: StateFlow<NowPlayingViewModel?> = mutableProgress.asStateFlow()

    private val tick = object : Runnable {
        override fun run() {
            onTick()
            countDownSleepTimer()
            if (playable != null) mainHandler.postDelayed(this, TICK_MS)
        }
    }

    // ------------------------------------------------------------------ listeners

    /** Adds [listener]; with [notifyCurrentState] it hears the current state at once. */
    fun addListener(listener: PlayerEventListener, notifyCurrentState: Boolean) {
        if (!listeners.contains(listener)) listeners.add(listener)
        if (notifyCurrentState) notifyState(listener)
    }

    fun removeListener(listener: PlayerEventListener) {
        listeners.remove(listener)
    }

    /**
     * Attaches a player view that lives outside the app's screens (the car display): it is added
     * like any listener, and hears the current state when [showRewindForward] or [showRate] ask for
     * the controls.
     */
    fun attachPlayerView(listener: PlayerEventListener, showRewindForward: Boolean, showRate: Boolean) {
        addListener(listener, true)
        if (playable != null) listener.enableControls(showRewindForward, showRate)
    }

    private fun notifyState(listener: PlayerEventListener) {
        val current = playable ?: run {
            listener.onPlayingUiStateChanged(PlayingUiState.STOPPED)
            return
        }
        listener.onPlayableLoaded()
        listener.setProgressMax(currentChapterDurationMs().toInt())
        listener.onProgressMaxUpdated()
        listener.enableControls(true, true)
        snapshot(current)?.let { listener.onNowPlayingUpdated(it, true) }
        listener.onProgressUpdated(currentPositionMs().toInt())
        listener.onPlayingUiStateChanged(playingUiState)
    }

    private inline fun each(action: (PlayerEventListener) -> Unit) = listeners.forEach(action)

    // ------------------------------------------------------------------ loading

    /**
     * Loads [documentId]'s chapters and plays it from the beginning (or [startMs] into the whole
     * book; a negative one: where the server's reading progress stands); without [autoplay] it is loaded paused there.
     */
    @JvmOverloads
    fun play(documentId: Int, startMs: Long = 0L, autoplay: Boolean = true) {
        val generation = ++loadGeneration
        val loading = Playable(documentId, "", emptyList())
        each { it.clearUnavailable() }
        each { it.onPlayableLoading(loading) }
        each { it.disableControls() }
        io.execute {
            val result = runCatching { fetchPlayable(documentId) to (if (startMs < 0) fetchProgressOffset(documentId) else startMs) }
            mainHandler.post {
                if (generation != loadGeneration) return@post
                result.fold(
                    onSuccess = { (loaded, offset) -> start(loaded, offset, autoplay) },
                    onFailure = {
                        LogHelper.warn("AudioPresenter", "Cannot load audio of $documentId: ${it.message}")
                        each { l -> l.showUnavailable() }
                        each { l -> l.onPlaybackFinished() }
                    }
                )
            }
        }
    }

    /**
     * Plays [documentId] again after a failure (the notification's retry action). When the
     * document is still loaded and [resumePosition] is set, playback picks up where it stood.
     */
    fun retryPlayback(resumePosition: Boolean, documentId: Int) {
        val startMs = if (resumePosition && playable?.documentId == documentId) bookPositionMs() else 0L
        play(documentId, startMs)
    }

    private fun fetchPlayable(documentId: Int): Playable {
        val response = SolvirelApi.get(AudioChapters(documentId)).callSynchronously()
        response.error()?.let { throw IllegalStateException(it.toString()) }
        val result = (response.data() as? JsonElement)?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw IllegalStateException("No chapters for document $documentId")
        val chapters = result.getAsJsonArray("chapters")?.mapIndexedNotNull { i, e ->
            val o = e.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapIndexedNotNull null
            Playable.Chapter(
                number = o.get("chapter_number")?.asInt ?: (i + 1),
                title = o.get("title")?.takeIf { !it.isJsonNull }?.asString ?: "",
                durationMs = (o.get("duration_seconds")?.asDouble ?: 0.0).times(1000).toLong(),
                url = o.get("url")?.asString ?: return@mapIndexedNotNull null,
            )
        }.orEmpty()
        if (chapters.isEmpty()) throw IllegalStateException("Document $documentId has no chapters")
        val title = result.get("title")?.takeIf { it.isJsonPrimitive }?.asString
            ?: runCatching { fetchTitle(documentId) }.getOrNull()
            ?: chapters.first().title
        return Playable(documentId, title, chapters)
    }

    /** Where the server's reading progress of the document stands in the book (GET reading_progress), 0 when it has none. */
    private fun fetchProgressOffset(documentId: Int): Long =
        (SolvirelApi.get(ApiEndpoints.ReadingProgress.forDocument(documentId)).callSynchronously().data() as? ReadingProgress)?.offset ?: 0L

    /** The document's title (GET documents/info). */
    private fun fetchTitle(documentId: Int): String? {
        val response = SolvirelApi.get(DocumentInfo(documentId)).callSynchronously()
        if (response.error() != null) return null
        return (response.data() as? JsonElement)?.takeIf { it.isJsonObject }?.asJsonObject
            ?.get("title")?.takeIf { it.isJsonPrimitive }?.asString
    }

    private fun start(loaded: Playable, startMs: Long, autoplay: Boolean) {
        val exo = player()
        playable = loaded
        exo.setMediaItems(loaded.chapters.map { ch ->
            MediaItem.Builder()
                .setMediaId("item/${loaded.documentId}/${ch.number}")
                .setUri(ch.url)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(ch.title)
                        .setAlbumTitle(loaded.title)
                        .setMediaType(MediaMetadata.MEDIA_TYPE_AUDIO_BOOK_CHAPTER)
                        .build()
                )
                .build()
        })
        val (index, offset) = chapterAt(loaded, startMs)
        exo.seekTo(index, offset)
        exo.playbackParameters = PlaybackParameters(settings.value.playbackSpeed)
        exo.prepare()
        exo.playWhenReady = autoplay
        each { it.onPlayableLoaded() }
        each { it.setProgressMax(currentChapterDurationMs().toInt()) }
        each { it.onProgressMaxUpdated() }
        each { it.enableControls(true, true) }
        setUiState(if (autoplay) PlayingUiState.PLAYING else PlayingUiState.PAUSED)
        mainHandler.removeCallbacks(tick)
        mainHandler.post(tick)
    }

    private fun chapterAt(loaded: Playable, bookMs: Long): Pair<Int, Long> {
        var rest = bookMs.coerceAtLeast(0L)
        loaded.chapters.forEachIndexed { i, ch ->
            if (rest < ch.durationMs || i == loaded.chapters.lastIndex) return i to rest.coerceAtMost(ch.durationMs)
            rest -= ch.durationMs
        }
        return 0 to 0L
    }

    private fun player(): ExoPlayer = player ?: ExoPlayer.Builder(appContext)
        .setMediaSourceFactory(AudioMediaSourceFactory(appContext))
        .setHandleAudioBecomingNoisy(true)
        .build()
        .also {
            it.addListener(PlayerListener())
            player = it
        }

    // ------------------------------------------------------------------ transport

    fun resume() {
        val exo = player ?: return
        if (playable == null) return
        if (exo.playbackState == Player.STATE_ENDED) exo.seekTo(0, 0L)
        exo.play()
        setUiState(PlayingUiState.PLAYING)
    }

    fun pause() {
        val exo = player ?: return
        exo.pause()
        if (playable != null) setUiState(PlayingUiState.PAUSED)
        postProgress()
    }

    fun togglePlayPause() = if (playingUiState == PlayingUiState.PLAYING) pause() else resume()

    /** Skips forward by the skip interval. */
    fun skip() = seekBy(settings.value.skipIntervalSeconds * 1000L)

    /** Skips back by the skip interval. */
    fun skipBack() = seekBy(-settings.value.skipIntervalSeconds * 1000L)

    /** Moves [deltaMs] through the whole book, across chapter ends, never before 0 or past the end. */
    fun seekBy(deltaMs: Long) {
        val loaded = playable ?: return
        seekToBookPosition((bookPositionMs() + deltaMs).coerceIn(0L, loaded.totalDurationMs))
    }

    /** Moves to [positionMs] within the current chapter. */
    fun seekTo(positionMs: Long) {
        val exo = player ?: return
        exo.seekTo(positionMs.coerceIn(0L, currentChapterDurationMs()))
        onTick()
    }

    fun seekToBookPosition(bookMs: Long) {
        val loaded = playable ?: return
        val exo = player ?: return
        val (index, offset) = chapterAt(loaded, bookMs)
        exo.seekTo(index, offset)
        onTick()
    }

    /** Starts chapter [index] from its beginning. */
    fun playChapter(index: Int) {
        val loaded = playable ?: return
        player?.seekTo(index.coerceIn(0, loaded.chapters.lastIndex), 0L)
        onTick()
    }

    /** Stops playback and unloads the document: every player view closes. */
    fun close() {
        postProgress()
        loadGeneration++
        mainHandler.removeCallbacks(tick)
        player?.let {
            it.stop()
            it.clearMediaItems()
        }
        playable = null
        mutableProgress.value = null
        cancelSleepTimer()
        setUiState(PlayingUiState.STOPPED)
        each { it.onPlaybackFinished() }
    }

    /** Opens the full player over [activity] for the loaded document. */
    fun openPlayer(activity: Activity) {
        val intent = Intent().setClassName(activity, PLAYER_ACTIVITY)
        playable?.let { intent.putExtra(EXTRA_DOC_ID, it.documentId) }
        activity.startActivity(intent)
    }

    /** Releases the player; a later [play] builds a new one. */
    fun release() {
        close()
        player?.release()
        player = null
    }

    // ------------------------------------------------------------------ settings

    /** Sets the playback speed, kept within [MIN_SPEED]..[MAX_SPEED]. */
    fun setPlaybackSpeed(speed: Float) {
        val clamped = speed.coerceIn(MIN_SPEED, MAX_SPEED)
        mutableSettings.value = mutableSettings.value.copy(playbackSpeed = clamped)
        player?.playbackParameters = PlaybackParameters(clamped)
        prefs.saveSpeed(clamped)
    }

    fun setSkipInterval(seconds: Int) {
        require(seconds in SKIP_INTERVALS) { "Skip interval $seconds is not one of $SKIP_INTERVALS" }
        mutableSettings.value = mutableSettings.value.copy(skipIntervalSeconds = seconds)
        prefs.saveSkipInterval(seconds)
    }

    fun setAutoplay(enabled: Boolean) {
        mutableSettings.value = mutableSettings.value.copy(autoplay = enabled)
        prefs.saveAutoplay(enabled)
    }

    /** Pauses playback after [durationMs] of wall-clock time (counted only while playing). */
    fun setSleepTimer(durationMs: Long) {
        require(durationMs > 0) { "Sleep timer needs a positive duration" }
        mutableSettings.value = mutableSettings.value.copy(sleepTimer = SleepTimer.Countdown(durationMs))
    }

    /** Pauses playback when the current chapter ends. */
    fun setSleepTimerEndOfChapter() {
        mutableSettings.value = mutableSettings.value.copy(sleepTimer = SleepTimer.EndOfChapter)
    }

    fun cancelSleepTimer() {
        mutableSettings.value = mutableSettings.value.copy(sleepTimer = SleepTimer.Off)
    }

    // ------------------------------------------------------------------ state

    fun currentPositionMs(): Long = player?.currentPosition?.coerceAtLeast(0L) ?: 0L

    fun currentChapterIndex(): Int = player?.currentMediaItemIndex ?: 0

    fun currentChapterDurationMs(): Long {
        val fromPlayer = player?.duration ?: C.TIME_UNSET
        if (fromPlayer != C.TIME_UNSET && fromPlayer > 0) return fromPlayer
        return playable?.chapters?.getOrNull(currentChapterIndex())?.durationMs ?: 0L
    }

    /** The position in the whole book. */
    fun bookPositionMs(): Long {
        val loaded = playable ?: return 0L
        return loaded.chapterStartMs(currentChapterIndex()) + currentPositionMs()
    }

    /** Runs every [TICK_MS] while a document is loaded, and after each seek. */
    internal fun onTick() {
        val loaded = playable ?: return
        val position = currentPositionMs()
        each { it.onProgressUpdated(position.toInt()) }
        snapshot(loaded)?.let { vm ->
            mutableProgress.value = vm
            each { it.onStatusLabelChanged(vm.chapter?.title.orEmpty()) }
        }
        val now = android.os.SystemClock.elapsedRealtime()
        if (playingUiState == PlayingUiState.PLAYING && now - lastProgressPostMs >= PROGRESS_POST_INTERVAL_MS) {
            postProgress()
        }
    }

    /** Counts the sleep timer down by one tick; runs only on the scheduled tick. */
    private fun countDownSleepTimer() {
        if (playable == null) return
        val timer = settings.value.sleepTimer
        if (timer is SleepTimer.Countdown && playingUiState == PlayingUiState.PLAYING) {
            val remaining = timer.remainingMs - TICK_MS
            if (remaining <= 0) {
                cancelSleepTimer()
                pause()
            } else {
                mutableSettings.value = mutableSettings.value.copy(sleepTimer = SleepTimer.Countdown(remaining))
            }
        }
    }

    private fun snapshot(loaded: Playable): NowPlayingViewModel? =
        NowPlayingViewModel(loaded, currentChapterIndex(), currentPositionMs(), currentChapterDurationMs())

    private fun setUiState(state: PlayingUiState) {
        playingUiState = state
        mutableUiState.value = state
        each { it.onPlayingUiStateChanged(state) }
    }

    /** Posts the listening progress of the loaded document (its share of the whole, and the offset). */
    private fun postProgress() {
        val loaded = playable ?: return
        val total = loaded.totalDurationMs.takeIf { it > 0 } ?: return
        val offset = bookPositionMs()
        lastProgressPostMs = android.os.SystemClock.elapsedRealtime()
        val progress = mapOf(
            "document_id" to loaded.documentId,
            "percent" to (offset.toDouble() / total).coerceIn(0.0, 1.0),
            "offset" to offset,
            "page" to loaded.chapters.getOrNull(currentChapterIndex())?.number,
        )
        io.execute {
            runCatching { SolvirelApi.post(Endpoint.PostReadingProgress.create(progress)).callSynchronously() }
                .onFailure { LogHelper.warn("AudioPresenter", "Progress not posted: ${it.message}") }
        }
    }

    private inner class PlayerListener : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO &&
                settings.value.sleepTimer == SleepTimer.EndOfChapter
            ) {
                cancelSleepTimer()
                pause()
            }
            each { it.setProgressMax(currentChapterDurationMs().toInt()) }
            each { it.onProgressMaxUpdated() }
            playable?.let { p -> snapshot(p)?.let { vm -> each { it.onNowPlayingUpdated(vm, true) } } }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    each { it.setProgressMax(currentChapterDurationMs().toInt()) }
                    each { it.onProgressMaxUpdated() }
                }
                Player.STATE_ENDED -> {
                    postProgress()
                    if (settings.value.sleepTimer == SleepTimer.EndOfChapter) cancelSleepTimer()
                    setUiState(PlayingUiState.PAUSED)
                    each { it.onPlaybackFinished() }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            LogHelper.warn("AudioPresenter", "Playback failed: ${error.message}")
            each { it.showUnavailable() }
            setUiState(PlayingUiState.PAUSED)
        }
    }

    /** The chapters of a document, with their audio addresses. */
    private class AudioChapters(documentId: Int) : Endpoint<JsonElement>("audiobooks/token", JsonElement::class.java) {
        init {
            param("document_id", documentId)
        }
    }

    /** A document's details. */
    private class DocumentInfo(documentId: Int) : Endpoint<JsonElement>("documents/info", JsonElement::class.java) {
        init {
            param("document_id", documentId)
        }
    }

    /** The listener's choices. */
    data class PlayerSettings(
        val playbackSpeed: Float = 1.0f,
        val skipIntervalSeconds: Int = DEFAULT_SKIP_INTERVAL,
        val autoplay: Boolean = true,
        val sleepTimer: SleepTimer = SleepTimer.Off,
    )

    sealed class SleepTimer {
        data object Off : SleepTimer()
        data object EndOfChapter : SleepTimer()
        data class Countdown(val remainingMs: Long) : SleepTimer()
    }

    companion object {
        const val EXTRA_DOC_ID = "doc_id"

        /** Where to start in the whole book, in milliseconds (Long), for the player screen. */
        const val EXTRA_START_OFFSET = "start_offset"

        /** Whether the player screen starts playing at once (Boolean, true when absent). */
        const val EXTRA_AUTOPLAY = "autoplay"

        /** The full player screen (ArmadilloPlayerActivity). */
        const val PLAYER_ACTIVITY = "com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity"
        const val TICK_MS = 1000L
        const val PROGRESS_POST_INTERVAL_MS = 30_000L
        const val MIN_SPEED = 0.5f
        const val MAX_SPEED = 3.0f
        const val DEFAULT_SKIP_INTERVAL = 30

        /** The speeds offered by the speed screen. */
        @JvmField
        val SPEEDS = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 2.5f, 3.0f)

        /** The skip intervals offered, in seconds. */
        @JvmField
        val SKIP_INTERVALS = listOf(10, 15, 30, 45, 60)

        /** The sleep timer lengths offered, in minutes. */
        @JvmField
        val SLEEP_TIMER_MINUTES = listOf(5, 10, 15, 30, 45, 60)
    }
}
