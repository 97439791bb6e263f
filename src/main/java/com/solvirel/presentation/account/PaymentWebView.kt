package com.solvirel.presentation.account

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.fullstory.FS
import com.solvirel.app.startup.DatadogInitializer
import unnamed.PaymentJsBridge
import unnamed.PaymentWebViewParams
import unnamed.ViewFinder

/**
 * A custom WebView for handling payment processes.
 * Includes a JavaScript interface and HTTP authentication handling.
 */
class PaymentWebView(
    context: Context,
    params: PaymentWebViewParams,
    onPageLoaded: () -> Unit,
    onPageLoadError: (errorCode: Int?, errorDescription: String?) -> Unit,
    jsBridgeCallback: () -> Unit,
) : WebView(context) {

    /**
     * Initializers run in declaration order: JavaScript, tracking and layout params are set before
     * the client below is built and before the first load is posted.
     */
    init {
        // The jsBridge interface is only callable from the page while JavaScript is enabled.
        settings.javaScriptEnabled = true

        // enable Datadog WebView tracking for the allowed domains
        ViewFinder.enableWebViewTracking(this, DatadogInitializer.allowedDomains)

        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    /**
     * Must stay above the second init block, which uses it; declared later, it would still be null
     * there.
     */
    val paymentWebViewClient = PaymentWebViewClient(
        params.authUrl,
        params.webpageUrl,
        params.authUsername,
        params.authPassword,
        onPageLoaded,
        onPageLoadError
    )

    init {
        // Installed before postUrl so the first load's callbacks reach this client.
        FS.setWebViewClient(this, paymentWebViewClient)
        // Registered before the first load; the page reaches it as jsBridge.
        addJavascriptInterface(PaymentJsBridge(jsBridgeCallback), "jsBridge")
        // Kotlin's toByteArray encodes as UTF-8.
        val postData = params.postData.toByteArray()
        FS.trackWebView(this)
        // Posts to the auth URL first; onPageFinished then navigates to webpageUrl.
        postUrl(params.authUrl, postData)
    }

    /**
     * WebViewClient implementation for handling page loading and error cases.
     *
     * @property authUrl The authentication URL to load initially.
     * @property webpageUrl The target webpage URL to load after authentication.
     * @property authUsername The username used for HTTP authentication.
     * @property authPassword The password used for HTTP authentication.
     * @property onPageLoaded Callback invoked when the subscribe or update payment info screen becomes visible.
     * @property onPageLoadError Callback invoked when a page load error occurs, providing the error code and description.
     */
    inner class PaymentWebViewClient(
        private val authUrl: String,
        private val webpageUrl: String,
        private val authUsername: String?,
        private val authPassword: String?,
        private val onPageLoaded: () -> Unit,
        private val onPageLoadError: (errorCode: Int?, errorDescription: String?) -> Unit
    ) : WebViewClient() {

        /**
         * Checks if the subscribe screen is visible.
         *
         * @param webViewUrl The URL of the currently loaded web page.
         * @return true if the web page is the subscribe screen, false otherwise.
         */
        private fun isSubscribeScreenVisible(webViewUrl: String?) =
            webViewUrl != null && webViewUrl.contains(SUBSCRIBE_SCREEN_TEXT, true)

        /**
         * Checks if the update payment info screen is visible.
         *
         * @param webViewUrl The URL of the currently loaded web page.
         * @return true if the web page is the update payment info screen, false otherwise.
         */
        private fun isUpdatePaymentInfoScreenVisible(webViewUrl: String?) = webViewUrl == webpageUrl

        /**
         * Called when the content of a page becomes visible.
         *
         * @param view The WebView showing the page.
         * @param url The URL of the page.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            // The subscribe screen matches "payments/billing" anywhere in the URL, ignoring case;
            // the update screen must equal webpageUrl exactly.
            if (isSubscribeScreenVisible(url) || isUpdatePaymentInfoScreenVisible(url)) {
                onPageLoaded()
            }
        }

        override fun onPageFinished(view: WebView?, url: String) {
            // Exact string match: a redirected or rewritten auth URL never triggers the second
            // load, and each finish of the auth URL loads webpageUrl again.
            if (url == authUrl) {
                FS.trackWebView(this@PaymentWebView)
                this@PaymentWebView.loadUrl(webpageUrl)
            }
        }

        @Suppress("OverridingDeprecatedMember")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only failures of the main page, whose URL equals the current view URL, are reported;
            // subresource errors are ignored.
            if (failingUrl == view.url) {
                onPageLoadError(errorCode, description)
            }
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (request.url.toString() == view.url) {
                // With a null error, the code is null and the description becomes the string
                // "null".
                onPageLoadError(error?.errorCode, error?.description.toString())
            }
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler,
            host: String,
            realm: String
        ) {
            // Only the auth URL's host gets the credentials (null values are passed on unchanged);
            // any other host's challenge is cancelled.
            if (host == Uri.parse(authUrl).host) handler.proceed(authUsername, authPassword) else handler.cancel()
        }
    }

    companion object {
        private const val SUBSCRIBE_SCREEN_TEXT = "payments/billing"
    }
}
