package com.solvirel.app.audiobooks.armadillo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import player.PlayingUiState
import unnamed.AppInjector

/**
 * The full player's state and actions. The document to play comes in the screen's arguments
 * ([AudioPresenter.EXTRA_DOC_ID], with [AudioPresenter.EXTRA_START_OFFSET] and
 * [AudioPresenter.EXTRA_AUTOPLAY]); when another one (or none) is loaded, it is loaded there.
 */
class ArmadilloPlayerViewModel(handle: SavedStateHandle) : ViewModel() {

    private val presenter: AudioPresenter = AppInjector.component.audioPresenterProvider.get()
    private val documentId: Int = handle.get<Int>(AudioPresenter.EXTRA_DOC_ID) ?: 0
    private val startOffsetMs: Long = handle.get<Long>(AudioPresenter.EXTRA_START_OFFSET) ?: 0L
    private val autoplay: Boolean = handle.get<Boolean>(AudioPresenter.EXTRA_AUTOPLAY) ?: true

    data class ViewState(
        val loading: Boolean,
        val title: String,
        val chapterTitle: String?,
        val chapterIndex: Int,
        val chapterCount: Int,
        val positionMs: Long,
        val durationMs: Long,
        val playing: Boolean,
        val settings: AudioPresenter.PlayerSettings,
    )

    private val refreshes = MutableStateFlow(0)

    val viewState: StateFlow<ViewState> =
        combine(presenter.uiState, presenter.nowPlaying, presenter.settings, refreshes) { ui, now, settings, _ ->
            ViewState(
                loading = presenter.playable == null,
                title = presenter.playable?.title.orEmpty(),
                chapterTitle = now?.chapter?.title,
                chapterIndex = now?.chapterIndex ?: 0,
                chapterCount = presenter.playable?.chapters?.size ?: 0,
                positionMs = now?.positionMs ?: 0L,
                durationMs = now?.chapterDurationMs ?: 0L,
                playing = ui == PlayingUiState.PLAYING,
                settings = settings,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(true, "", null, 0, 0, 0L, 0L, false, presenter.settings.value))

    init {
        if (documentId != 0 && presenter.playable?.documentId != documentId) {
            presenter.play(documentId, startOffsetMs, autoplay)
        }
    }

    /** Reads the player's state again (after the screen comes back from another one). */
    fun refresh() {
        presenter.onTick()
        refreshes.value++
    }

    fun togglePlayPause() = presenter.togglePlayPause()

    fun skipForward() = presenter.skip()

    fun skipBack() = presenter.skipBack()

    fun seekTo(positionMs: Long) = presenter.seekTo(positionMs)

    fun previousChapter() = presenter.playChapter((viewState.value.chapterIndex - 1).coerceAtLeast(0))

    fun nextChapter() = presenter.playChapter(viewState.value.chapterIndex + 1)
}
