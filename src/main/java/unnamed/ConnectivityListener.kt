package unnamed

/**
 * Hears when the device gains or loses its network; ConnectivityMonitor keeps the listeners and
 * the connectivity receiver calls them.
 */
fun interface ConnectivityListener {
    fun onConnectivityChanged(connected: Boolean)
}
