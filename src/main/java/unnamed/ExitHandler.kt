package unnamed

import android.app.Activity
import android.webkit.JavascriptInterface

/** The support page's exitHandler: leaving the page closes its screen. */
class ExitHandler(private val activity: Activity) {
    @JavascriptInterface
    fun handleExit() {
        activity.runOnUiThread { activity.finish() }
    }
}
