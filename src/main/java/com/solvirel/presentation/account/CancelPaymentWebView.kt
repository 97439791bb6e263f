/*
 * Provides a web view whose client, after an auth page finishes loading, goes on to a cancel page
 * and reports when that page first becomes visible or fails. HTTP auth requests get the given
 * credentials only for the auth URL's host.
 */
package com.solvirel.presentation.account

import android.content.Context
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fullstory.FS
import unnamed.ApiLevelMarker

class CancelPaymentWebView (context: Context) : WebView(context) {

    inner class CancelWebViewClient(val authUrl: String, val cancelUrl: String, val authUsername: String?, val authPassword: String?, val onPageLoaded: () -> Unit, val onPageLoadError: (Int?, String?) -> Unit) : WebViewClient() {
        /**
         * Fires on the first visible paint of the cancel URL, which can come before that page has
         * finished loading.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            if (url == cancelUrl) {
                onPageLoaded()
            }
        }

        override fun onPageFinished(view: WebView?, url: String) {
            // Once the auth page has loaded, continue to the cancel page
            if (url == authUrl) {
                FS.trackWebView(this@CancelPaymentWebView)
                loadUrl(cancelUrl)
            }
        }

        @ApiLevelMarker
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Older callback overload. Only failures of the main document, whose URL equals the
            // view's current URL, are passed on; failing subresources are ignored.
            if (failingUrl == view.url) {
                onPageLoadError(errorCode, description)
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            if (request.url.toString() == view.url) {
                // With a null error both values are null, but the description becomes the text
                // "null" through toString.
                onPageLoadError(error?.errorCode, error?.description.toString())
            }
        }

        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String) {
            if (host == Uri.parse(authUrl).host) handler.proceed(authUsername, authPassword) else handler.cancel()
        }
    }
}
