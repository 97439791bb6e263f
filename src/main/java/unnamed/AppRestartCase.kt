package unnamed

import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * Restarts the app (a developer setting whose change only takes effect on a fresh start asks for
 * it): the launcher screen is started in a new task, then this process ends, so everything is
 * created again from the application up.
 */
class AppRestartCase @Inject constructor() {

    fun restart(context: Context) {
        val launchComponent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        context.startActivity(Intent.makeRestartActivityTask(launchComponent))
        Runtime.getRuntime().exit(0)
    }
}
