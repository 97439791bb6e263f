package unnamed

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.AndroidViewModel

/**
 * The splash screen's routing. It outlives configuration changes, so a deep link stored in
 * [launchUri] on the first launch is still there after a recreation. Screens are started from the
 * application (FLAG_ACTIVITY_NEW_TASK), as the view model holds no activity; they join the app's
 * task above the splash screen.
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {

    private val navGraphBuilder = SplashNavGraphBuilder()

    /** The deep link the app was launched with, waiting for onResume to route it. */
    var launchUri: String? = null

    /** Called once per fresh launch (not on a recreation), after the launch has been routed or stored. */
    fun onCreate() {
        Log.i(TAG, "onCreate: deep link pending: ${launchUri != null}")
    }

    /**
     * Routes the stored deep link to the main menu, with the launch [extras]. The link is then
     * forgotten, so a later resume of the splash screen does not route it again.
     */
    fun onResume(launchUri: String, extras: Bundle?) {
        this.launchUri = null
        val link = Uri.parse(launchUri)
        Log.i(TAG, "routing deep link: $link")
        start(navGraphBuilder.mainMenuIntent(getApplication(), extras, link))
    }

    /** Opens the main menu with the launch intent's [extras]. */
    fun launchMainActivity(extras: Bundle?) {
        start(navGraphBuilder.mainMenuIntent(getApplication(), extras))
    }

    private fun start(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            getApplication<Application>().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "cannot open ${intent.component}", e)
        }
    }

    private companion object {
        const val TAG = "SplashViewModel"
    }
}
