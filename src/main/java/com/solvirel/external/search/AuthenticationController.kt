package com.solvirel.external.search

import android.webkit.WebView

/**
 * Signs a WebView in to an external search site: the site's HTTP auth is answered with the
 * user's credentials and a form is posted to its target page, whose cookies are the session.
 */
interface AuthenticationController {

    /** The WebView the sign-in runs in; kept until [clearView]. */
    fun setWebView(view: WebView)

    /**
     * Posts [postData] to [targetUrl] in the WebView, answering HTTP auth with [username] and
     * [password]. Returns the cookie header the site set for [targetUrl] once that page has loaded
     * (null when it set none).
     */
    suspend fun initViewer(username: String, password: String, targetUrl: String, postData: String): String?

    /** Forgets the WebView. */
    fun clearView()
}
