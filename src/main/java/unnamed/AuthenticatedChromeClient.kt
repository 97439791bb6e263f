package unnamed

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.solvirel.presentation.account.AuthenticatedWebView

/**
 * Chrome client of an AuthenticatedWebView ([kind] 0): pages that change their address without a
 * new load (history pushes) are seen here, so each new address is handed to the web view's
 * onUrlChanged.
 */
class AuthenticatedChromeClient(private val kind: Int, private val webView: AuthenticatedWebView) : WebChromeClient() {
    private var lastUrl: String? = null

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        reportUrl(view.url)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        reportUrl(view.url)
    }

    private fun reportUrl(url: String?) {
        if (kind != 0 || url == null || url == lastUrl) return
        lastUrl = url
        webView.onUrlChanged?.invoke(url)
    }
}
