package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Checks on an activity before UI work is done on it. */
object ActivityUtils {
    /** True once the activity is finishing or destroyed, when its views must not be touched. */
    @JvmStatic
    fun isActivityGone(activity: Activity): Boolean = activity.isDestroyed || activity.isFinishing

    /** The same check, under the name the collection screens use. */
    @JvmStatic
    fun isClosing(activity: Activity): Boolean = isActivityGone(activity)

    /** After the reader's note editor closes: the keyboard it brought up goes away. */
    @JvmStatic
    fun onNoteEditorClosed(activity: Activity) {
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}
