/*
 * Builds the mini player's ViewState from the AudioPresenter's UI-state and now-playing flows and
 * forwards the bar's actions to the same presenter.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import player.PlayingUiState

/**
 * The compact player bar's state (title, chapter, progress, playing or paused) and its actions,
 * all on the app's [AudioPresenter]. The bar shows only while something is loaded.
 */
class MiniPlayerViewModel(
    private val presenter: AudioPresenter = AppInjector.component.audioPresenterProvider.get(),
) : ViewModel() {

    data class ViewState(
        val visible: Boolean,
        val title: String,
        val chapterTitle: String?,
        val playing: Boolean,
        val progress: Float,
    )

    /**
     * Eager sharing starts at once; the seed state comes from the presenter's current values, so
     * the bar has a state before combine first emits.
     */
    val viewState: StateFlow<ViewState> = combine(presenter.uiState, presenter.nowPlaying) { ui, now -> state(ui, now) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, state(presenter.playingUiState, presenter.nowPlaying.value))

    /**
     * Title and visibility read presenter.playable when a flow emits; progress is position over
     * chapter duration clamped to 0..1, e.g. 30000 of 120000 ms gives 0.25, and 0 without a
     * duration.
     */
    private fun state(ui: PlayingUiState, now: com.solvirel.app.audiobooks.armadillo.NowPlayingViewModel?) = ViewState(
        visible = ui != PlayingUiState.STOPPED && presenter.playable != null,
        title = presenter.playable?.title.orEmpty(),
        chapterTitle = now?.chapter?.title,
        playing = ui == PlayingUiState.PLAYING,
        progress = now?.let { if (it.chapterDurationMs > 0) (it.positionMs.toFloat() / it.chapterDurationMs).coerceIn(0f, 1f) else 0f } ?: 0f,
    )

    fun togglePlayPause() = presenter.togglePlayPause()

    fun skip() = presenter.skip()

    fun close() = presenter.close()

    /** Opens the full player over [activity]. */
    fun openPlayer(activity: android.app.Activity) = presenter.openPlayer(activity)
}
