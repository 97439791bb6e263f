package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.domain.entities.NavigationDestinations
import destinations.NavigateToSimpleDestination
import kotlinx.coroutines.launch

/** The document feedback promo drawer (DocumentFeedbackPromoDrawerFragment). */
class DocumentFeedbackPromoViewModel : ViewModel() {

    private val navigate = NavigateToSimpleDestination()

    /** The drawer's X: one step back, as the back button does, which closes the drawer. */
    fun onCloseButtonClick() {
        viewModelScope.launch { navigate(NavigationDestinations.ReturnBackInHistory) }
    }
}
