package unnamed

import androidx.lifecycle.LifecycleOwner
import com.solvirel.app.library.LibraryTabFragment

/**
 * The library tab hears the connection come and go: back online it reloads its titles; offline it
 * rebuilds its list from what it has (downloaded titles stay readable).
 */
class OnlineStateCallback(@JvmField val site: Int, private val fragment: LibraryTabFragment) : ResultSource.BoundObserver<Boolean> {
    private var last: Boolean? = null

    override val owner: LifecycleOwner?
        get() = fragment.viewLifecycleOwnerLiveData.value

    override fun onChanged(value: Boolean) {
        val previous = last
        last = value
        // The first value is the state at the time of observing: nothing changed yet.
        if (previous == null || previous == value || !fragment.loaded) return
        if (value) {
            BackgroundTasks.execute(LoadTitlesTask(fragment))
        } else {
            fragment.refreshLibrary()
        }
    }
}
