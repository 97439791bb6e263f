/*
 * Drives the options menu. Its state pairs the presenter's current settings with the one option
 * row that is open, or none. An Open event only toggles that row and leaves the presenter alone.
 * Every other event goes to a presenter setter, after which the settings are read back into the
 * state and the open row is closed.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.solvirel.app.audiobooks.armadillo.AudioPresenter

/**
 * The player's options menu: one row per setting with its current value. A tapped row opens in
 * place ([ViewState.expanded]) and offers that setting's choices; choosing one sets it.
 */
class AudioOptionsViewModel : AudioScreenViewModel<AudioOptionsViewModel.ViewState, AudioOptionsViewModel.ViewEvent>() {

    enum class Option { PLAYBACK_SPEED, SKIP_INTERVAL, SLEEP_TIMER, AUTOPLAY }

    data class ViewState(val settings: AudioPresenter.PlayerSettings, val expanded: Option?)

    sealed class ViewEvent {
        data class Open(val option: Option) : ViewEvent()
        data class ChooseSpeed(val speed: Float) : ViewEvent()
        data class ChooseSkipInterval(val seconds: Int) : ViewEvent()
        data class ChooseSleepTimerMinutes(val minutes: Int) : ViewEvent()
        object ChooseSleepTimerEndOfChapter : ViewEvent()
        object CancelSleepTimer : ViewEvent()
        data class SetAutoplay(val enabled: Boolean) : ViewEvent()
    }

    private val state = MutableStateFlow(ViewState(presenter.settings.value, null))
    override val viewState: StateFlow<ViewState> = state.asStateFlow()

    override fun handleViewEvent(event: ViewEvent) {
        // Only Open keeps the menu's open row; any choice closes it once applied.
        var collapse = true
        when (event) {
            is ViewEvent.Open -> {
                collapse = false
                // Tapping the open row again closes it. For example, with SPEED open, Open(SPEED)
                // gives null, while Open(SLEEP_TIMER) switches to that row.
                state.update { it.copy(expanded = if (it.expanded == event.option) null else event.option) }
            }
            is ViewEvent.ChooseSpeed -> presenter.setPlaybackSpeed(event.speed)
            is ViewEvent.ChooseSkipInterval -> presenter.setSkipInterval(event.seconds)
            is ViewEvent.ChooseSleepTimerMinutes -> presenter.setSleepTimer(event.minutes * 60_000L)
            // The end-of-chapter and cancel choices carry no value, so they need no conversion,
            // unlike the minutes choice, which is turned into milliseconds.
            ViewEvent.ChooseSleepTimerEndOfChapter -> presenter.setSleepTimerEndOfChapter()
            ViewEvent.CancelSleepTimer -> presenter.cancelSleepTimer()
            is ViewEvent.SetAutoplay -> presenter.setAutoplay(event.enabled)
        }
        // Settings are read back from the presenter after every event, including Open, so the menu
        // also shows values the presenter changed itself.
        state.update { it.copy(settings = presenter.settings.value, expanded = if (collapse) null else it.expanded) }
    }
}
