package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Opens screens from an activity of the app, through the shared ActivityLauncher so the
 * activity's registered result launcher sees the result.
 */
object ActivityNavigator {

    /** The app's object graph, for the presenters that take their collaborators from it. */
    @JvmStatic
    val appComponent: AppInjector.Component
        get() = AppInjector.component

    @JvmStatic
    fun open(activity: Activity, intent: Intent) {
        ActivityLauncher.launch(activity, intent)
    }

    @JvmStatic
    fun start(activity: Activity, intent: Intent) {
        ActivityLauncher.launch(activity, intent)
    }

    @JvmStatic
    fun startActivity(activity: Activity, intent: Intent) {
        ActivityLauncher.launch(activity, intent)
    }

    /** Hides the soft keyboard of the activity's focused view (or its window). A null activity is ignored. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val view: View = activity.currentFocus ?: activity.window?.decorView ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
