/*
 * Hosts a SolvvyWebView that loads the mobile chat support page. The web view is wired to a
 * progress bar, web view tracking, three JavaScript interfaces, and this activity as its cancel
 * listener. onCreate must run first, because it assigns the lateinit web view that every other
 * method reads. Web file uploads return through the public filePathCallback, which
 * onActivityResult answers and then clears. onKeyDown decides when the back key steps back through
 * web history.
 */
package com.solvirel.app.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.fullstory.FS
import com.solvirel.app.cancel.SolvvyWebView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.startup.DatadogInitializer
import unnamed.CancelWebViewListener
import unnamed.ExitHandler
import unnamed.NavigationGraph
import unnamed.NavigationGraphHolder
import unnamed.NavigationGraphImpl
import unnamed.SupportOptionHandler
import unnamed.ViewFinder
import unnamed.WorkflowHandler

class SolvvyWebActivity : AppCompatActivity(), NavigationGraphHolder, CancelWebViewListener {

    companion object {
        /**
         * Opens url in whatever app handles ACTION_VIEW for it. The passed activity serves only as
         * the context that starts the intent.
         */
        fun openExternalUrl(context: SolvvyWebActivity, url: String) {
            with(context) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    }

    lateinit var contactUsWebView: SolvvyWebView
    private lateinit var progressBar: ProgressBar
    private lateinit var navGraph: NavigationGraphImpl
    override fun getNavigationGraph(): NavigationGraph = navGraph
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var fileChooserPending = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the web view's file chooser
        if (requestCode == 1) {
            // parseResult turns the chooser's result code and intent into an array of URIs, or
            // null when the pick did not succeed. The page receives that value through the stored
            // callback.
            filePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
        }
        // The callback is cleared after every result, whatever the request code, so it is answered
        // at most once.
        filePathCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navGraph = NavigationGraphImpl(14)

        setContentView(R.layout.activity_solvvy_web_layout)

        contactUsWebView = findViewById(R.id.contact_us_web_view)
        progressBar = findViewById(R.id.progress_bar)
        contactUsWebView.setBackgroundColor(
            ContextCompat.getColor(this, R.color.spl_color_mobile_background_primary)
        )

        // This runs before loadUrl at the end of onCreate, so tracking is set up with the hosts
        // from DatadogInitializer before any page loads.
        ViewFinder.enableWebViewTracking(contactUsWebView, DatadogInitializer.webViewTrackingHosts)
        contactUsWebView.progressBar = progressBar
        contactUsWebView.cancelWebViewListener = this
        // Each handler object is exposed to page scripts under the given name as a window
        // property.
        contactUsWebView.addJavascriptInterface(SupportOptionHandler(), "supportOptionHandler")
        contactUsWebView.addJavascriptInterface(ExitHandler(this), "exitHandler")
        contactUsWebView.addJavascriptInterface(WorkflowHandler(this), "workflowHandler")

        FS.trackWebView(contactUsWebView);

        // Loading starts only after the progress bar, listener and interfaces are attached,
        // because interfaces added with addJavascriptInterface are visible only to pages loaded
        // afterwards.
        contactUsWebView.loadUrl("https://www.company.example/mobile/chat-support")
    }

    override fun onDestroy() {
        // Unregisters two of the interfaces and drops the listener reference, so the web view no
        // longer points at a destroyed activity.
        contactUsWebView.removeJavascriptInterface("supportOptionHandler")
        contactUsWebView.removeJavascriptInterface("exitHandler")
        contactUsWebView.cancelWebViewListener = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && contactUsWebView.canGoBack()) {
            // Back goes to the previous web page only while the web view shows this exact support
            // page and has history. On any other page, or with no history, the default handling
            // runs, which for back normally finishes the activity.
            if (contactUsWebView.url == "https://cdn.solvvy.com/deflect/customization/company/support.html") {
                contactUsWebView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
