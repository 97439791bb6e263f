/*
 * Holds the skip interval screen's offered intervals and the current selection, starting from the
 * presenter's settings. A SelectInterval event is applied through the presenter.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.solvirel.app.audiobooks.armadillo.AudioPresenter

/** The skip interval screen: the intervals offered (seconds) and the one in use. */
class AudioSkipIntervalViewModel : AudioScreenViewModel<AudioSkipIntervalViewModel.ViewState, AudioSkipIntervalViewModel.ViewEvent>() {

    data class ViewState(val intervals: List<Int>, val selectedSeconds: Int)

    sealed class ViewEvent {
        data class SelectInterval(val seconds: Int) : ViewEvent()
    }

    private val state = MutableStateFlow(ViewState(AudioPresenter.SKIP_INTERVALS, presenter.settings.value.skipIntervalSeconds))
    override val viewState: StateFlow<ViewState> = state.asStateFlow()

    override fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.SelectInterval -> {
                presenter.setSkipInterval(event.seconds)
                // The selection is read back from the presenter's settings rather than taken from
                // the event, so the radio marks the interval the presenter holds after the call.
                state.value = state.value.copy(selectedSeconds = presenter.settings.value.skipIntervalSeconds)
            }
        }
    }
}
