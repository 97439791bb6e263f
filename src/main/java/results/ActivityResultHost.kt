package results

import android.app.Activity
import android.content.Intent

/**
 * An activity that passes the results of the screens it launched to one listener (the screen
 * shown in it), with the fixed request number of the launcher that got the result.
 */
interface ActivityResultHost {
    var tabChangeListener: Listener?

    fun interface Listener {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    }
}
