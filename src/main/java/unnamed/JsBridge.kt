package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.solvirel.app.account.WebViewOnboardingFragment

/**
 * The onboarding page's "jsBridge": each message the page sends is handed to the fragment on the
 * main thread (the page calls in on the web view's own thread).
 */
class JsBridge(private val fragment: WebViewOnboardingFragment) {
    @JavascriptInterface
    fun send(message: String) {
        Handler(Looper.getMainLooper()).post { fragment.handleMessage(message) }
    }
}
