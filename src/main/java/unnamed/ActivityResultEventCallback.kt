package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The activity-result callback a screen registers with ResultContract: each answer of a screen
 * it started is handed to sink as an ActivityResultEvent. activity is the screen that registered
 * it; kind tells which screen made it.
 */
class ActivityResultEventCallback(
    @JvmField val kind: Int,
    @JvmField val activity: Activity,
    @JvmField val sink: ActionEventHandler
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        sink.onEvent(ActivityResultEvent(result.resultCode, result.data))
    }
}
