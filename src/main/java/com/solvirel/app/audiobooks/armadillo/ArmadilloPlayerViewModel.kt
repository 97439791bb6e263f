package com.solvirel.app.audiobooks.armadillo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import player.PlayingUiState
import unnamed.AppInjector
import unnamed.AudioPlaybackState
import unnamed.AudioPlayerInput
import unnamed.AudioPlayerNavigationEvent
import unnamed.AudioPlayerViewEvent
import unnamed.NavigateBackEvent
import unnamed.OpenShareEvent
import unnamed.PressedBackEvent

/**
 * The full player's state and actions (the view model of AudioPlayerFragment). The document to
 * play comes in the screen's arguments ([AudioPresenter.EXTRA_DOC_ID], with
 * [AudioPresenter.EXTRA_START_OFFSET] and [AudioPresenter.EXTRA_AUTOPLAY]); when another one (or
 * none) is loaded, it is loaded there.
 */
class ArmadilloPlayerViewModel(handle: SavedStateHandle) : ViewModel() {

    private val presenter: AudioPresenter = AppInjector.component.audioPresenterProvider.get()
    private val documentId: Int = handle.get<Int>(AudioPresenter.EXTRA_DOC_ID) ?: 0
    // The offset may come as an Int or a Long (none: where the server's reading progress stands); the
    // player screen's own launch extras name the autoplay flag "should_autoplay_on_start".
    private val startOffsetMs: Long = (handle.get<Any>(AudioPresenter.EXTRA_START_OFFSET) as? Number)?.toLong() ?: -1L
    private val autoplay: Boolean = handle.get<Boolean>(AudioPresenter.EXTRA_AUTOPLAY)
        ?: handle.get<Boolean>(EXTRA_SHOULD_AUTOPLAY_ON_START) ?: true

    private val refreshes = MutableStateFlow(0)
    private val navigation = MutableStateFlow<AudioPlayerNavigationEvent?>(null)
    private val unavailable = MutableStateFlow(false)

    /** Hears from the player whether the document's audio can be had. */
    private val availability = object : PlayerEventListener {
        override fun showUnavailable() {
            unavailable.value = true
        }

        override fun clearUnavailable() {
            unavailable.value = false
        }
    }

    /** The screen's fixed input (an [AudioPlayerInput]). */
    val screenInputHolder: StateFlow<Any> = MutableStateFlow<Any>(AudioPlayerInput(documentId)).asStateFlow()

    val viewState: StateFlow<AudioPlaybackState> =
        combine(
            combine(presenter.uiState, presenter.nowPlaying, presenter.settings, ::Triple),
            navigation, unavailable, refreshes,
        ) { (ui, now, settings), nav, isUnavailable, _ ->
            AudioPlaybackState(
                loading = presenter.playable == null,
                title = presenter.playable?.title.orEmpty(),
                chapterTitle = now?.chapter?.title,
                chapterIndex = now?.chapterIndex ?: 0,
                chapterCount = presenter.playable?.chapters?.size ?: 0,
                positionMs = now?.positionMs ?: 0L,
                durationMs = now?.chapterDurationMs ?: 0L,
                playing = ui == PlayingUiState.PLAYING,
                settings = settings,
                navigation = nav,
                unavailable = isUnavailable,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, AudioPlaybackState(true, "", null, 0, 0, 0L, 0L, false, presenter.settings.value))

    init {
        presenter.addListener(availability, false)
        if (documentId != 0 && presenter.playable?.documentId != documentId) {
            presenter.play(documentId, startOffsetMs, autoplay)
        }
    }

    fun handleViewEvent(event: AudioPlayerViewEvent) {
        when (event) {
            PressedBackEvent -> navigation.value = NavigateBackEvent
            AudioPlayerViewEvent.NavigationHandled -> navigation.value = null
            AudioPlayerViewEvent.PlayPause -> togglePlayPause()
            AudioPlayerViewEvent.SkipForward -> skipForward()
            AudioPlayerViewEvent.SkipBack -> skipBack()
            AudioPlayerViewEvent.PreviousChapter -> previousChapter()
            AudioPlayerViewEvent.NextChapter -> nextChapter()
            is AudioPlayerViewEvent.SeekTo -> seekTo(event.positionMs)
            is AudioPlayerViewEvent.SetSpeed -> presenter.setPlaybackSpeed(event.speed)
            is AudioPlayerViewEvent.SetSkipInterval -> presenter.setSkipInterval(event.seconds)
            is AudioPlayerViewEvent.SetSleepTimerMinutes -> presenter.setSleepTimer(event.minutes * 60_000L)
            AudioPlayerViewEvent.SetSleepTimerEndOfChapter -> presenter.setSleepTimerEndOfChapter()
            AudioPlayerViewEvent.CancelSleepTimer -> presenter.cancelSleepTimer()
            is AudioPlayerViewEvent.SetAutoplay -> presenter.setAutoplay(event.enabled)
            AudioPlayerViewEvent.Share -> share()
        }
    }

    override fun onCleared() {
        presenter.removeListener(availability)
        super.onCleared()
    }

    /** Reads the player's state again (after the screen comes back from another one). */
    fun refresh() {
        presenter.onTick()
        refreshes.value++
    }

    /** Subscribers get the share card; the others the system share sheet at once. */
    private fun share() {
        val docId = presenter.playable?.documentId ?: return
        val subscriber = AppInjector.component.userManagerProvider.get().isSubscriber()
        navigation.value = OpenShareEvent(docId, subscriber)
    }

    fun togglePlayPause() = presenter.togglePlayPause()

    fun skipForward() = presenter.skip()

    fun skipBack() = presenter.skipBack()

    fun seekTo(positionMs: Long) = presenter.seekTo(positionMs)

    fun previousChapter() = presenter.playChapter((viewState.value.chapterIndex - 1).coerceAtLeast(0))

    fun nextChapter() = presenter.playChapter(viewState.value.chapterIndex + 1)

    companion object {
        /** Whether the screen starts playing at once, as the player's launchers name it. */
        const val EXTRA_SHOULD_AUTOPLAY_ON_START = "should_autoplay_on_start"
    }
}
