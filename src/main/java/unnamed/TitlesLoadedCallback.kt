/*
 * Handles the end of a library tab's title load, showing an error state or the refreshed list.
 */
package unnamed

import com.solvirel.app.library.LibraryTabFragment

/** Hears the library tab's titles loaded (on the main thread) and shows them. */
class TitlesLoadedCallback(@JvmField val site: Int, private val fragment: LibraryTabFragment) {

    fun onTitlesLoaded(success: Boolean) {
        fragment.loaded = true
        // Runs before the view check so the view model gets the ids even when the view is gone.
        fragment.viewModel.documentIds = fragment.documents.map { it.serverId }
        if (fragment.view == null) return
        if (!success && fragment.documents.isEmpty()) {
            fragment.contentStateView.setState(
                if (ConnectivityMonitor.isConnected()) ContentState.GENERIC_ERROR else ContentState.OFFLINE,
            )
            return
        }
        fragment.contentStateView.setState(ContentState.OK_HIDDEN)
        fragment.refreshLibrary()
        fragment.trackListViewed()
    }
}
