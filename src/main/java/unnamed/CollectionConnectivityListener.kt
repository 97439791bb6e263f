package unnamed

import com.solvirel.app.library.CollectionListFragment

/**
 * Reloads the collections tab when the network comes back after a load that failed offline
 * (hasPendingRefresh) or before the list was ever loaded.
 */
class CollectionConnectivityListener(@JvmField val site: Int, private val fragment: CollectionListFragment) : ConnectivityListener {
    override fun onConnectivityChanged(connected: Boolean) {
        if (!connected || !fragment.isAdded) return
        if (fragment.hasPendingRefresh || !fragment.isLoaded) {
            fragment.hasPendingRefresh = false
            BackgroundTasks.execute(LoadCollectionsTask(fragment))
        }
    }
}
