package unnamed

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A help center page ([deepLink]) in a web view. Links tapped in the page are not followed here:
 * they go to [onNavigate], which decides the next deep link.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ZendeskWebView(deepLink: String, onNavigate: (String) -> Unit) {
    val navigate = rememberUpdatedState(onNavigate)
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        navigate.value(request.url.toString())
                        return true
                    }
                }
            }
        },
        update = { webView ->
            if (webView.url != deepLink) {
                webView.loadUrl(deepLink)
            }
        },
    )
}
