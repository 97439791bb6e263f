/*
 * Signs a web view in by posting form data to an auth URL, then loads a target page once that auth
 * page finishes. The constructor turns on JavaScript, registers tracking and installs the nested
 * client, and only then posts the sign-in, so the client sees the auth page finish. The client
 * sets a flag when the auth URL finishes, calls back to load the page URL, and reports the first
 * other page that finishes afterward.
 */
package com.solvirel.presentation.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.fullstory.FS
import com.solvirel.app.startup.DatadogInitializer
import unnamed.AuthenticatedChromeClient
import unnamed.PaymentWebViewParams
import unnamed.ViewFinder

@SuppressLint("SetJavaScriptEnabled")
open class AuthenticatedWebView(
    context: Context,
    params: PaymentWebViewParams,
    val onUrlChanged: ((String) -> Unit)?,
    val onPageReady: (() -> Unit)?
) : WebView(context) {

    /**
     * True when the current configuration's night bits equal UI_MODE_NIGHT_YES; it is read once at
     * construction, so a later theme change does not update it.
     */
    val isNightMode: Boolean = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    init {
        settings.javaScriptEnabled = true
        ViewFinder.enableWebViewTracking(this, DatadogInitializer.allowedDomains)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        FS.setWebViewClient(this, AuthenticatedWebViewClient(params, { loadUrl(params.pageUrl) }, onPageReady))
        webChromeClient = AuthenticatedChromeClient(0, this)
        FS.trackWebView(this)
        postUrl(params.authUrl, params.postData.toByteArray())
    }

    open class AuthenticatedWebViewClient(val data: PaymentWebViewParams, val onAuthUrlFinished: () -> Unit, val onPageReady: (() -> Unit)? = null) : WebViewClient() {
        var authUrlLoaded = false
        var pageReadyNotified = false

        override fun onPageFinished(view: WebView?, url: String) {
            // Exact string match: if the auth page finishes under a different URL, such as after a
            // redirect, it takes the else branch instead.
            if (url == data.authUrl) {
                authUrlLoaded = true
                onAuthUrlFinished()
            } else {
                // Notify only once, for the first page that finishes after the auth URL
                if (authUrlLoaded && !pageReadyNotified) {
                    pageReadyNotified = true
                    onPageReady?.invoke()
                }
            }
        }

        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String) {
            // Only the auth URL's host gets username and password, passed as given and may be null.
            if (host == Uri.parse(data.authUrl).host) handler.proceed(data.username, data.password) else handler.cancel()
        }
    }
}
