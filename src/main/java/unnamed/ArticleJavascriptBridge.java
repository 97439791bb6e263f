package unnamed;

import android.webkit.JavascriptInterface;

import com.solvirel.app.articles.ArticleReaderFragment;
import com.solvirel.app.articles.ArticleWebView;

/**
 * The "jsBridge" object of an article page: the page reports the text the reader selected, and
 * the reader's dictionary card looks it up (an empty selection hides the card). Calls arrive on a
 * WebView thread and are handed to the main thread.
 */
public final class ArticleJavascriptBridge {
    private final ArticleWebView webView;

    public ArticleJavascriptBridge(ArticleWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void onTextSelectedForDictionary(final String text) {
        MainThreadPoster.post(() -> {
            ArticleReaderFragment fragment = webView.readerFragment;
            if (fragment != null && fragment.dictionaryPresenter != null) {
                // The last touch position decides whether the card goes above or below it.
                fragment.dictionaryPresenter.showDefinition(text == null ? "" : text.trim(), (int) fragment.touchY, true);
            }
        });
    }
}
