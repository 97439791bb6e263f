package unnamed

import android.content.Context
import android.content.Intent

/**
 * Intents that (re)start the app through its launcher activity (the splash screen), found through
 * the package manager.
 */
object SplashIntents {

    /**
     * An intent for the app's launcher activity. With asLauncher it is the MAIN/LAUNCHER intent,
     * so an already running task is brought to front as from the home screen; without it only the
     * activity is named. NEW_TASK is always set, so it can be started from a non-activity context
     * (a receiver, a service).
     */
    @JvmStatic
    fun buildLaunchIntent(context: Context, asLauncher: Boolean): Intent {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val intent = Intent()
        if (launch?.component != null) {
            intent.component = launch.component
        } else {
            intent.setPackage(context.packageName)
        }
        if (asLauncher || launch?.component == null) {
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
