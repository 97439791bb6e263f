// Stand-in for the FullStory session-recording SDK, not served here: the injector's hooks behave
// like the plain Android calls they replace; nothing is recorded.
package com.fullstory.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fullstory.FS;

public class InstrumentInjector {

    private InstrumentInjector() {
    }

    public static int log_d(String tag, String msg) {
        return FS.log_d(tag, msg);
    }

    public static void Resources_setImageResource(ImageView view, int resId) {
        FS.Resources_setImageResource(view, resId);
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        FS.setWebViewClient(webView, client);
    }

    public static void trackWebView(WebView webView) {
        FS.trackWebView(webView);
    }
}
