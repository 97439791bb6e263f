package util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.solvirel.app.SolvirelApp

/** The device's connection, as the system's connectivity service reports it. */
object NetworkUtils {
    /** Whether the active network can reach the internet. */
    @JvmStatic
    fun isConnected(): Boolean {
        val cm = SolvirelApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
