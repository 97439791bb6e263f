/*
 * Holds the autoplay switch state. It starts from the presenter's settings, and each SetAutoplay
 * event goes to the presenter before the state is read back from those settings.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The autoplay setting: whether the next episode or title starts when one ends. */
class AudioAutoplaySettingsViewModel : AudioScreenViewModel<AudioAutoplaySettingsViewModel.ViewState, AudioAutoplaySettingsViewModel.ViewEvent>() {

    data class ViewState(val autoplayEnabled: Boolean)

    sealed class ViewEvent {
        data class SetAutoplay(val enabled: Boolean) : ViewEvent()
    }

    private val state = MutableStateFlow(ViewState(presenter.settings.value.autoplay))
    override val viewState: StateFlow<ViewState> = state.asStateFlow()

    override fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.SetAutoplay -> {
                presenter.setAutoplay(event.enabled)
                // The value is read back from the presenter rather than copied from the event, so
                // the switch shows what the presenter's settings hold after the call.
                state.value = ViewState(presenter.settings.value.autoplay)
            }
        }
    }
}
