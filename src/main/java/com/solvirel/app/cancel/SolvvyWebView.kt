/*
 * A WebView for the cancel and support web flow that turns on JavaScript, DOM storage and
 * databases, registers a JS bridge and installs its own view and chrome clients when inflated.
 * Every GET and POST is logged and passed to FS.trackWebView before loading. progressBar and
 * cancelWebViewListener are set from outside and read by SolvvyWebViewClient.
 */
package com.solvirel.app.cancel

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.ProgressBar
import com.fullstory.FS
import com.solvirel.app.build.BuildConfig
import unnamed.ApiCall
import unnamed.CancelWebViewListener
import unnamed.LogHelper
import unnamed.SharedWebChromeClient
import unnamed.SolvvyJsBridge

class SolvvyWebView : WebView {
    var progressBar: ProgressBar? = null
    var cancelWebViewListener: CancelWebViewListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // With the default API URL the build's default web URL is used; otherwise every "api"
        // substring in the API URL is replaced with "www".
        val baseWebUrl =  if (ApiCall.getBaseApiUrl() == BuildConfig.defaultApiUrl()) {
            BuildConfig.defaultWebUrl()
        } else {
            ApiCall.getBaseApiUrl().replace("api", "www")
        }

        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // Exposes SolvvyJsBridge to page scripts under the global name jsBridge.
        setJavascriptInterface()
        FS.setWebViewClient(this, SolvvyWebViewClient(this))
        setWebChromeClient(SharedWebChromeClient(2, this))

        // setWebContentsDebuggingEnabled is static, so this turns on debugging for every WebView
        // in the process, not only this one.
        if (!BuildConfig.isExternalBuild()) {
            setWebContentsDebuggingEnabled(true)
        }
    }

    override fun loadUrl(url: String) {
        LogHelper.debug("SolvvyWebView", "GET to url: $url")
        FS.trackWebView(this)
        super.loadUrl(url)
    }

    override fun postUrl(url: String, postData: ByteArray) {
        LogHelper.debug("SolvvyWebView", "POST to url: $url")
        FS.trackWebView(this)
        super.postUrl(url, postData)
    }

    fun setJavascriptInterface() {
        addJavascriptInterface(SolvvyJsBridge(this), "jsBridge")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
