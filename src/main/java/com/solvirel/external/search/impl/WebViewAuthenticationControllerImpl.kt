/*
 * Loads a target URL in a supplied WebView by POSTing form data and returns that page's cookies
 * once it finishes loading. While it loads, HTTP auth challenges from the target's host get the
 * given credentials. `setWebView` must come before `initViewer`, and `clearView` drops the view.
 * The call runs on the injected dispatcher and suspends until the target page finishes, or returns
 * null at once when no view is set.
 */
package com.solvirel.external.search.impl

import com.solvirel.external.search.AuthenticationController
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fullstory.instrumentation.InstrumentInjector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class WebViewAuthenticationControllerImpl(
    private val webViewDispatcher: CoroutineContext,
) : AuthenticationController {

    /**
     * Set by `setWebView` and cleared by `clearView`; each `initViewer` call reads it at the
     * moment it runs.
     */
    private var webView: WebView? = null

    override fun setWebView(view: WebView) {
        webView = view
    }

    override suspend fun initViewer(
        username: String,
        password: String,
        targetUrl: String,
        postData: String
    ): String? {
        return withContext(webViewDispatcher) {
            // The coroutine resumes only from `onPageFinished` for the target URL or from the
            // no-view branch below; a page that never finishes under `targetUrl` leaves the call
            // suspended until it is cancelled.
            suspendCancellableCoroutine<String?> { continuation ->
                webView?.settings?.javaScriptEnabled = true
                webView?.let {
                    // Installs a new client on every call, replacing the previous one, so only the
                    // latest call's credentials and continuation are used.
                    InstrumentInjector.setWebViewClient(it, object : WebViewClient() {
                        override fun onReceivedHttpAuthRequest(
                            view: WebView?,
                            handler: HttpAuthHandler,
                            host: String?,
                            realm: String?
                        ) {
                            // Only HTTP auth challenges from the host of targetUrl are answered
                            // with the credentials; others are cancelled.
                            if (host != null && host.equals(Uri.parse(targetUrl).host, ignoreCase = true)) {
                                handler.proceed(username, password)
                            } else {
                                handler.cancel()
                            }
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // Plain string equality, so a URL that differs only by, say, a
                            // trailing slash does not match.
                            if (targetUrl == url) {
                                val cookie = CookieManager.getInstance().getCookie(url)
                                // Guards against resuming twice when the target page finishes
                                // again, or after the caller has cancelled.
                                if (continuation.isActive) {
                                    continuation.resume(cookie)
                                }
                            }
                        }
                    })
                }

                webView?.let {
                    InstrumentInjector.trackWebView(it)
                    // `postData` is sent as its UTF-8 bytes.
                    it.postUrl(targetUrl, postData.toByteArray())
                } ?: continuation.resume(null)
            }
        }
    }

    override fun clearView() {
        webView = null
    }

}
