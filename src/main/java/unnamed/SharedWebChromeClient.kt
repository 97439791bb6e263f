package unnamed

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.solvirel.app.account.SolvvyWebActivity
import com.solvirel.app.cancel.SolvvyWebView

/**
 * The support web view's chrome client ([kind] 2: SolvvyWebView): page progress goes to the web
 * view's progress bar, and a file chooser the page opens is answered through its
 * SolvvyWebActivity (request code 1, read in its onActivityResult).
 */
class SharedWebChromeClient(private val kind: Int, private val webView: SolvvyWebView) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        webView.progressBar?.let {
            it.progress = newProgress
            if (newProgress < 100) it.visibility = View.VISIBLE
        }
    }

    override fun onShowFileChooser(view: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
        val activity = webView.cancelWebViewListener as? SolvvyWebActivity ?: return false
        if (params == null) return false
        // A chooser still open is answered with nothing before the new one takes its place.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback
        activity.fileChooserPending = true
        return try {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(params.createIntent(), 1)
            true
        } catch (e: android.content.ActivityNotFoundException) {
            LogHelper.warn("SharedWebChromeClient", "no file chooser (kind $kind): $e")
            activity.filePathCallback = null
            activity.fileChooserPending = false
            false
        }
    }
}
