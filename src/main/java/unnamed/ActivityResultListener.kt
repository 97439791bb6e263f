package unnamed

import android.content.Intent

/** Hears the results an activity receives in onActivityResult, after the activity has acted on them. */
fun interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
