package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** Screen helpers of the book page: orientation names, the reader's full-screen state, progress dialogs. */
object UiUtils {
    /** The analytics name of a Configuration orientation. */
    @JvmStatic
    fun orientationName(orientation: Int): String = when (orientation) {
        Configuration.ORIENTATION_PORTRAIT -> "portrait"
        Configuration.ORIENTATION_LANDSCAPE -> "landscape"
        else -> "undefined"
    }

    /** Leaves the full-screen state a reader may have left: system bars and the action bar shown again. */
    @JvmStatic
    fun resetScreenState(activity: Activity?) {
        if (activity == null) return
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    /** Shows a spinning, non-cancelable progress dialog over the activity; null without an activity. */
    @JvmStatic
    fun showProgressDialog(activity: Activity?): ProgressDialog? {
        if (activity == null) return null
        val dialog = ProgressDialog(activity)
        dialog.isIndeterminate = true
        dialog.setCancelable(false)
        if (activity != null && !activity.isFinishing) dialog.show()
        return dialog
    }

    /** The same, with [messageRes] as its text. */
    @JvmStatic
    fun showProgressDialog(activity: Activity?, messageRes: Int): ProgressDialog? {
        if (activity == null) return null
        val dialog = ProgressDialog(activity)
        dialog.isIndeterminate = true
        dialog.setCancelable(false)
        if (activity != null) dialog.setMessage(activity.getString(messageRes))
        if (activity != null && !activity.isFinishing) dialog.show()
        return dialog
    }

    /** Hides the soft keyboard that the window of [windowToken] shows. */
    @JvmStatic
    fun hideKeyboard(activity: Activity, windowToken: android.os.IBinder) {
        val manager = activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        manager.hideSoftInputFromWindow(windowToken, 0)
    }
}
