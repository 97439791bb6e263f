package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import com.solvirel.app.audiobooks.armadillo.AudioPresenter

/**
 * The playback speed screen: the speeds offered and the one chosen. A choice is shown at once
 * ([handleViewEvent]); [onPlaybackAction] then sets it on the player.
 */
class AudioPlaybackSpeedViewModel : AudioScreenViewModel<AudioPlaybackSpeedViewModel.ViewState, AudioPlaybackSpeedViewModel.ViewEvent>() {

    data class ViewState(val speeds: List<Float>, val selected: Float)

    sealed class ViewEvent {
        data class SelectSpeed(val speed: Float) : ViewEvent()
    }

    private val state = MutableStateFlow(ViewState(AudioPresenter.SPEEDS, presenter.settings.value.playbackSpeed))
    override val viewState: StateFlow<ViewState> = state.asStateFlow()

    override fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.SelectSpeed -> state.value = state.value.copy(
                selected = event.speed.coerceIn(AudioPresenter.MIN_SPEED, AudioPresenter.MAX_SPEED)
            )
        }
    }

    /** Sets the chosen speed on the player (on the main thread, where the player lives). */
    suspend fun onPlaybackAction() {
        val speed = state.value.selected
        withContext(Handler(Looper.getMainLooper()).asCoroutineDispatcher()) {
            presenter.setPlaybackSpeed(speed)
        }
    }
}
