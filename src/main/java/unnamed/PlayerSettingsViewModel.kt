/*
 * ViewState is a snapshot of presenter.settings, plus the speed and skip-interval lists, which
 * default to AudioPresenter's. Every event is passed to the presenter, and then the state is read
 * back from presenter.settings. The page therefore shows the value the presenter holds after the
 * call, not the value the event carried. onViewAppeared makes the same read on the main thread
 * when the page is shown again.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import com.solvirel.app.audiobooks.armadillo.AudioPresenter

/** The player's settings page: speed, skip interval and autoplay together, each changed in place. */
class PlayerSettingsViewModel : AudioScreenViewModel<PlayerSettingsViewModel.ViewState, PlayerSettingsViewModel.ViewEvent>() {

    data class ViewState(
        val playbackSpeed: Float,
        val skipIntervalSeconds: Int,
        val autoplay: Boolean,
        val speeds: List<Float> = AudioPresenter.SPEEDS,
        val skipIntervals: List<Int> = AudioPresenter.SKIP_INTERVALS,
    )

    sealed class ViewEvent {
        data class SetSpeed(val speed: Float) : ViewEvent()
        data class SetSkipInterval(val seconds: Int) : ViewEvent()
        data class SetAutoplay(val enabled: Boolean) : ViewEvent()
    }

    /**
     * The first state is read while the property initialises, so presenter must already be usable
     * at construction.
     */
    private val state = MutableStateFlow(current())
    override val viewState: StateFlow<ViewState> = state.asStateFlow()

    /**
     * Only the three settings are copied; speeds and skipIntervals keep their defaults.
     */
    private fun current(): ViewState = presenter.settings.value.let {
        ViewState(it.playbackSpeed, it.skipIntervalSeconds, it.autoplay)
    }

    /** Re-reads the settings each time the page is shown (another screen may have changed them). */
    suspend fun onViewAppeared() {
        // The state is written on a dispatcher bound to the main looper, whatever thread the
        // caller is on.
        withContext(Handler(Looper.getMainLooper()).asCoroutineDispatcher()) { state.value = current() }
    }

    override fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.SetSpeed -> presenter.setPlaybackSpeed(event.speed)
            is ViewEvent.SetSkipInterval -> presenter.setSkipInterval(event.seconds)
            is ViewEvent.SetAutoplay -> presenter.setAutoplay(event.enabled)
        }
        // The state is re-read from the presenter after the change rather than built from the
        // event.
        state.value = current()
    }
}
