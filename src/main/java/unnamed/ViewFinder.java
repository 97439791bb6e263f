package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up a view by id below a root view, the way the generated bindings do: the root itself is
 * not matched, only its descendants. Returns null when the root is not a ViewGroup or no
 * descendant has the id. The several names are the same lookup; callers use whichever they were
 * written with.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    public static <T extends View> T find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findById(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChild(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChildById(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    /**
     * Lets the web pages of [allowedHosts] (and their subdomains) in webView report their events to
     * the app's monitoring, through the "DatadogEventBridge" JavaScript interface the browser SDK
     * looks for. The monitoring SDK is not served in this build: events from an allowed page are
     * written to the app's log, events from any other page are dropped.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static void enableWebViewTracking(final WebView webView, final List<String> allowedHosts) {
        final List<String> hosts = new ArrayList<>(allowedHosts);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getAllowedWebViewHosts() {
                StringBuilder json = new StringBuilder("[");
                for (int i = 0; i < hosts.size(); i++) {
                    if (i > 0) json.append(',');
                    json.append('"').append(hosts.get(i)).append('"');
                }
                return json.append(']').toString();
            }

            @JavascriptInterface
            public void send(String event) {
                webView.post(() -> {
                    String url = webView.getUrl();
                    String host = url == null ? null : Uri.parse(url).getHost();
                    if (host != null && isAllowedHost(host, hosts)) {
                        LogHelper.debug("WebViewTracking", event);
                    }
                });
            }
        }, "DatadogEventBridge");
    }

    private static boolean isAllowedHost(String host, List<String> allowedHosts) {
        for (String allowed : allowedHosts) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}
