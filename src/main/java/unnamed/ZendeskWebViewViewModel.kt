package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.solvirel.app.reader0.BuildConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of ZendeskWebViewFragment: the help center page on show. It starts at the "deep_link"
 * argument, else the help center's home; links tapped in the page replace it.
 */
class ZendeskWebViewViewModel(private val handle: SavedStateHandle) : ViewModel() {

    private val deepLink = MutableStateFlow<String?>(handle.get<String>(KEY_DEEP_LINK))
    val deepLinkState: StateFlow<String?> get() = deepLink.asStateFlow()

    /** Shows deepLink; with none, the page the fragment was opened for, else the help center's home. */
    fun openArticle(deepLink: String? = null) {
        val link = deepLink ?: handle.get<String>(KEY_DEEP_LINK) ?: BuildConfig.HELP_CENTER_WEB_URL
        handle[KEY_DEEP_LINK] = link
        this.deepLink.value = link
    }

    private companion object {
        const val KEY_DEEP_LINK = "deep_link"
    }
}
