package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.solvirel.app.AppState
import utils.SupportUtils

/**
 * The support page's supportOptionHandler: when the page's answers did not help and the reader picks
 * a way to reach support, contact us opens over the screen in front.
 */
class SupportOptionHandler {
    @JavascriptInterface
    fun handleSupportOption(option: String?, question: String?) {
        LogHelper.info("SupportOptionHandler", "support option $option")
        Handler(Looper.getMainLooper()).post { SupportUtils.openContactUs(AppState.getInstance().resumedActivity) }
    }
}
