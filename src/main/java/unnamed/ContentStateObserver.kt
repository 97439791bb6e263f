package unnamed

import androidx.lifecycle.Observer
import com.solvirel.presentation.modules.RecentTitlesFragment

/**
 * Ends the History page's load timing (LIBRARY_HISTORY_LOAD_COMPLETE, started by the page) once
 * its titles are shown, or found to be none.
 */
class ContentStateObserver(private val fragment: RecentTitlesFragment) : Observer<ModuleLoadState> {
    override fun onChanged(value: ModuleLoadState) {
        if (value == ModuleLoadState.LOADED || value == ModuleLoadState.EMPTY) {
            fragment.libraryPerformanceTracker.stopTrace("LIBRARY_HISTORY_LOAD_COMPLETE")
        }
    }
}
