package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.util.UUID

/**
 * The search session of the discover screen: each time its modules load a new session starts,
 * with a fresh id that the search analytics events carry until the next load. The id survives
 * the screen's recreation (SavedStateHandle).
 */
class SearchModulesViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** Starts a new search session for the modules just loaded. No modules, no session. */
    fun performSearchSession(modules: List<FeedItem>) {
        if (modules.isEmpty()) return
        savedStateHandle[KEY_SESSION_ID] = UUID.randomUUID().toString()
    }

    /** The id of the current search session, "" before any modules loaded. */
    fun retrieveSearchSession(): String = savedStateHandle.get<String>(KEY_SESSION_ID) ?: ""

    private companion object {
        const val KEY_SESSION_ID = "search_session_id"
    }
}
