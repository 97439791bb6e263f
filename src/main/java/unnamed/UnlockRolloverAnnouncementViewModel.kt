package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The unlock rollover announcement: its fixed texts ([UnlockRolloverState]) and the navigation its
 * taps ask for, each delivered once through [sideEffects].
 */
class UnlockRolloverAnnouncementViewModel : ViewModel() {

    /** What the modal shows. */
    interface ViewState

    /** The taps of the modal. */
    enum class ViewEvent { CLOSE, CTA }

    /** One-time navigation events. */
    class SideEffects {
        private val channel = Channel<UnlockRolloverNavigation>(Channel.BUFFERED)
        val flow: Flow<UnlockRolloverNavigation> = channel.receiveAsFlow()

        fun send(navigation: UnlockRolloverNavigation) {
            channel.trySend(navigation)
        }
    }

    val viewState: StateFlow<UnlockRolloverState> = MutableStateFlow(UnlockRolloverState())

    val sideEffects = SideEffects()

    fun handleViewEvent(event: ViewEvent) {
        sideEffects.send(if (event == ViewEvent.CLOSE) CloseNavigation else DismissNavigation)
    }
}
