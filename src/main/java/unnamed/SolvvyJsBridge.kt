package unnamed

import android.webkit.JavascriptInterface
import com.solvirel.app.cancel.SolvvyWebView

/** The support page's "jsBridge": the events it sends are written to the app's log. */
class SolvvyJsBridge(private val webView: SolvvyWebView) {
    @JavascriptInterface
    fun send(event: String?) {
        webView.post { LogHelper.info("SolvvyJsBridge", "event from ${webView.url}: $event") }
    }
}
