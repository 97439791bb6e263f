package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** What CancellPaymentWebViewFragment asks of its view model. */
sealed class CancelPaymentEvent {
    /** Show the cancel page (again, for a new view). */
    object LoadCancelPageEvent : CancelPaymentEvent()

    /** The cancel page has become visible. */
    object PageLoadedEvent : CancelPaymentEvent()
}

sealed class CancelPaymentUiStates {
    object Loading : CancelPaymentUiStates()

    /** A web view is to sign in and show the cancel page of [params]. */
    data class LoadPage(val params: PaymentWebViewParams) : CancelPaymentUiStates()

    object PageLoaded : CancelPaymentUiStates()
}

/** State of CancellPaymentWebViewFragment: the cancel page comes from the screen's arguments. */
class CancelPaymentViewModel(private val handle: SavedStateHandle) : ViewModel() {

    val uiState = MutableStateFlow<CancelPaymentUiStates>(CancelPaymentUiStates.Loading)

    /** The page's load progress in percent; null while unknown. */
    val progress = MutableStateFlow<Int?>(null)

    /** A screen given no page stays Loading. */
    fun onEvent(event: CancelPaymentEvent) {
        when (event) {
            CancelPaymentEvent.LoadCancelPageEvent -> handle.webPageParams()?.let { uiState.value = CancelPaymentUiStates.LoadPage(it) }
            CancelPaymentEvent.PageLoadedEvent -> uiState.value = CancelPaymentUiStates.PageLoaded
        }
    }
}
