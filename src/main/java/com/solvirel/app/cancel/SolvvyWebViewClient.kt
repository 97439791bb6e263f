/*
 * Handles page events for SolvvyWebView, treating its cancelWebViewListener as a SolvvyWebActivity
 * host. When the support page starts loading, a script seeds window.solvvyConfig with app, device
 * and dark-mode values. When it finishes, another script installs window.solvvy.native handlers,
 * and then the contact-us view is coloured and shown. Load errors blank the view and report a
 * cancellation failure both in the activity and as a toast. HTTP auth requests are cancelled, and
 * every navigation stays in the WebView.
 */
package com.solvirel.app.cancel

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.fullstory.FS
import com.solvirel.app.SolvirelApp
import com.solvirel.app.account.SolvvyWebActivity
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.reader0.docs.R
import androidx.core.content.ContextCompat
import unnamed.Delays
import unnamed.LogHelper
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.app.ui.ToastUtils
import unnamed.DeviceUtils
import unnamed.ViewUtils

internal class SolvvyWebViewClient(private val webView: SolvvyWebView) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        LogHelper.info("SolvvyWebView", "onPageFinished url $url")
        // Re-applies the app language after each load; the view's context must be an Activity or
        // this cast throws.
        SolvirelApp.instance.applyLanguage(webView.context as Activity)
        if (url.equals(null)) {
            val fragmentManager = (webView.cancelWebViewListener as SolvvyWebActivity).supportFragmentManager
            val dialogBuilder = DefaultFormDialog.Builder()
            dialogBuilder.setMessageId(R.string.manage_subscription_cancel_dialog_body)
            dialogBuilder.showDialog(fragmentManager, "SolvvyWebViewActivity")
        } else {
            // progressBar must be set before the first page finishes, since !! throws on null.
            webView.progressBar!!.visibility = View.GONE
        }
        // Any listener that isn't a SolvvyWebActivity makes this cast throw ClassCastException.
        webView.cancelWebViewListener?.run {
            val activity = this as SolvvyWebActivity
            // Only the exact support page URL gets the handlers; any added query or fragment makes
            // the string comparison fail.
            if (url == "https://cdn.solvvy.com/$JAVASCRIPT_SOLVVY_URL") {
                val web = activity.contactUsWebView
                FS.trackWebView(web)
                // window.solvvy.native is replaced as a whole, and each handler delegates to the
                // global supportOptionHandler, exitHandler or workflowHandler object in the page.
                web.loadUrl("javascript: window.solvvy = window.solvvy || {};window.solvvy.native = window.solvvy.native || {};window.solvvy.native = { androidSupportOptionHandler: {}, androidExitHandler: {}, androidWorkflowHandler: {} };window.solvvy.native.androidSupportOptionHandler.handle = function(option, question) { supportOptionHandler.handleSupportOption(option, question); };window.solvvy.native.androidExitHandler.handle = function() { exitHandler.handleExit(); };window.solvvy.native.androidWorkflowHandler.handle = function(actionId) { workflowHandler.handleWorkflowAction(actionId); };")
            }
            activity.contactUsWebView.setBackgroundColor(ContextCompat.getColor(activity, R.color.spl_color_mobile_background_primary))
            ViewUtils.setVisible(activity.contactUsWebView, true)
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webView.cancelWebViewListener?.run {
            val activity = this as SolvvyWebActivity
            // The config is set at page start so it is in place as early as possible; the || guard
            // keeps any config the page already defined.
            if (url == "https://cdn.solvvy.com/$JAVASCRIPT_SOLVVY_URL") {
                val web = activity.contactUsWebView
                val js = "javascript: " +
                        "window.solvvyConfig = window.solvvyConfig || " +
                        "{ " +
                        "platform : 'android'," +
                        "solvirel_version : '${DeviceUtils.getVersionName(SolvirelApp.instance)}', " +
                        "solvirel_environment : 'release', " +
                        "brand : '${Build.MANUFACTURER}', " +
                        "model : '${Build.MODEL}', " +
                        "os_version : '${Build.VERSION.RELEASE}', " +
                        "isDarkMode : ${Delays.isDarkMode(activity)}" +
                        "}; " +
                        "window.solvvy = window.solvvy || {};"

                FS.trackWebView(web)
                web.loadUrl(js)
            }
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        LogHelper.info("SolvvyWebView", "onReceivedError: errorcode $errorCode description $description failingUrl $failingUrl")
        FS.trackWebView(webView)
        // Blanking the view first keeps the failed page off screen; both the activity message and
        // the toast use the CancellationFailed string.
        webView.loadUrl("about:blank")
        val error = SolvirelApp.instance.getString(R.string.CancellationFailed)
        webView.cancelWebViewListener?.run {
            val activity = this as SolvvyWebActivity
            // runOnUiThread lets showCancellationError touch views even if this callback arrives
            // off the main thread.
            activity.runOnUiThread { activity.showCancellationError(error) }
        }
        ToastUtils.showToast(Toast.LENGTH_LONG, error)
    }

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String?, realm: String?) {
        LogHelper.info("SolvvyWebView", "onReceivedHttpAuthRequest: host $host; realm $realm")
        // External builds cancel at once; other builds log once more and then also cancel, so no
        // credentials are supplied on either path.
        if (BuildConfig.isExternalBuild()) {
            handler.cancel()
            return
        }

        LogHelper.info("SolvvyWebView", "onReceivedHttpAuthRequest credentials are Null or host is not known to need Http authentication!")
        handler.cancel()
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        LogHelper.info("SolvvyWebView", "redirect url $url")
        // Returning false lets the WebView load each redirect itself instead of passing it to
        // another app.
        return false
    }

    companion object {
        /**
         * Joined to the CDN host to form the one URL that both page callbacks react to.
         */
        const val JAVASCRIPT_SOLVVY_URL = "deflect/customization/solvirel/support.html"
    }
}
