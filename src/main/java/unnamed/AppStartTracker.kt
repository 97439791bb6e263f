package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Times the app's cold start: the splash screen starts the tracking (trackingStartTs), the home
 * screen reports when its structure has loaded (homeStructureLoadStart is reset to 0 once sent) and
 * when the mini player tracking starts. All times are SystemClock.elapsedRealtime() values; 0 means
 * "not set". isColdStart is set once the cold start has been reported, so later launches of the
 * splash screen in the same process do not start it again.
 */
class AppStartTracker(context: Context) {

    @JvmField
    val analytics: Analytics = Analytics

    @JvmField
    val connectivity: Connectivity = Connectivity(context.applicationContext)

    var isColdStart: Boolean = false
    var trackingStartTs: Long = 0L
    var coldStartPublishTs: Long = 0L
    var homeStarted: Boolean = false
    var homeStartTime: Long = 0L
    var homeStructureLoadStart: Long = 0L
    var homeStructureLoaded: Boolean = false
    var miniPlayerTracked: Boolean = false
    var miniPlayerTrackingStart: Long = 0L

    /** True from the splash screen's start of the tracking until the cold start is reported. */
    fun isTracking(): Boolean = trackingStartTs > 0L && !isColdStart

    enum class ConnectionType { WIFI, CELLULAR, ETHERNET, OTHER }

    class NetworkState(val connectionType: ConnectionType)

    /** The device's current network, read from ConnectivityManager on each access. */
    class Connectivity(private val context: Context) {
        /** The active network, or null when there is none (not reachable). */
        val networkState: NetworkState?
            get() {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return null
                val network = manager.activeNetwork ?: return null
                val capabilities = manager.getNetworkCapabilities(network) ?: return null
                val type = when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
                    else -> ConnectionType.OTHER
                }
                return NetworkState(type)
            }
    }
}
