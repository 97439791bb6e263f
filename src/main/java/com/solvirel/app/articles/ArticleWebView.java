/*
 * Shows an article in a WebView whose page body comes from the API rather than from the WebView's
 * own network load. setup links the view to an ArticleReaderFragment and loads a fixed content
 * URL. The client intercepts that one URL, runs the articles/content request, records on the
 * fragment whether the result is a preview, and returns the body as HTML; on failure it posts a
 * restriction code to the fragment instead. When a page finishes, the client applies the
 * fragment's text scale, hooks selection changes to the JavaScript bridge and unblocks network
 * images, while clicked links are routed out of the WebView.
 */
package com.solvirel.app.articles;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fullstory.FS;
import com.solvirel.api.models.Document;
import com.solvirel.app.build.BuildConfig;

import java.util.List;
import java.util.Map;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.app.ui.ContentOpener;

import unnamed.ApiCall;
import unnamed.ApiRequestSpec;
import unnamed.ArticleJavascriptBridge;
import unnamed.DocumentUrlParser;
import unnamed.LogHelper;
import unnamed.MainThreadPoster;
import unnamed.PdfFile;

public class ArticleWebView extends WebView {

    private static final String TAG = "ArticleWebView";

    /**
     * Must be set through setup before any page loads, because every client callback dereferences
     * it without a null check.
     */
    public ArticleReaderFragment readerFragment;
    /** The article page last served; cleared to reload. */
    public String loadedContent;

    public ArticleWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // JavaScript is needed both for the selection hook added in onPageFinished and for the
        // mobileAppUI call in setTextScale.
        getSettings().setJavaScriptEnabled(true);
        // Network images stay blocked until onPageFinished lifts the block for this view.
        getSettings().setBlockNetworkImage(true);
        setJavascriptInterface();

        FS.setWebViewClient(this, new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                // On each finished load the fragment shows its content first, and then its saved
                // text scale is pushed into the page.
                readerFragment.showContent();
                setTextScale(readerFragment.actionsPanel.textScale);
                FS.trackWebView(ArticleWebView.this);
                // Forwards the current selection text to jsBridge, the name registered in
                // setJavascriptInterface.
                loadUrl("javascript:document.addEventListener(\"selectionchange\", function(e) { jsBridge.onTextSelectedForDictionary(window.getSelection().toString()); });");
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only the exact content URL is answered from the API; every other request,
                // including subresources, gets the default handling.
                if (!url.equals("https://reader.example/articles/content")) {
                    return super.shouldInterceptRequest(view, url);
                }

                // shouldInterceptRequest is called off the main thread, so the request runs
                // synchronously here and fragment UI work is posted through MainThreadPoster.
                final int documentServerId = readerFragment.document.getServerId();

                final ApiRequest<PdfFile> articleContentRequest = ApiCall.create(new ApiRequestSpec<>("articles/content", PdfFile.class, com.solvirel.api.Endpoint.GET));
                articleContentRequest.addParam(documentServerId, "document_id");

                final ApiResponse apiResult = articleContentRequest.execute();
                if (apiResult.isSuccessful()) {
                    final PdfFile pdf = (PdfFile) apiResult.response;

                    final int restrictionLevel = getRestrictionLevelFromHeader(pdf.getHeaders());
                    // Level 1 marks a preview and 2 marks full access; any other value, including
                    // -1 from a missing or unparsable header, leaves isPreview null.
                    if (restrictionLevel == 1) {
                        readerFragment.isPreview = Boolean.TRUE;
                    } else if (restrictionLevel == 2) {
                        readerFragment.isPreview = Boolean.FALSE;
                    } else {
                        LogHelper.fatal("ArticleReaderFragment", "unknown restrictionLevel : " + restrictionLevel);
                        readerFragment.isPreview = null;
                    }
                    // loadedContent is set only on success, so after a failed fetch it keeps its
                    // previous value.
                    loadedContent = url;
                    MainThreadPoster.post(() -> readerFragment.showPreviewOverlay());
                    // The PdfFile's input stream becomes the page body, declared as UTF-8 HTML.
                    return new WebResourceResponse("text/html", "UTF-8", pdf.getInputStream());
                } else {
                    // Failure path. The restriction code stays 0 unless the first
                    // "Solvirel-Restriction-Code" value parses as an int.
                    final Map<String, List<String>> errorHeaders = apiResult.failure.headers;

                    // A one-element array lets the posted lambda read a code that is assigned
                    // after the array is declared, which a plain local could not allow.
                    final int[] imageParams = {0};

                    if (errorHeaders != null) {
                        try {
                            final List<String> list = errorHeaders.get("Solvirel-Restriction-Code");
                            if (list != null && !list.isEmpty()) {
                                String restrictionCodeString = list.get(0);
                                int restrictionCode = Integer.parseInt(restrictionCodeString);

                                imageParams[0] = restrictionCode;
                            } else {
                                LogHelper.error(TAG, "Solvirel-Restriction-Code header is missing in error response");
                            }
                        } catch (NumberFormatException e) {
                            LogHelper.fatal(e, "ArticleWebView", "could not parse Solvirel-Restriction-Code from header string");
                        }
                    }

                    // For example, a header value "3" posts showRestrictionError(3), while a
                    // missing, empty or non-numeric header posts 0.
                    MainThreadPoster.post(() -> readerFragment.showRestrictionError(imageParams[0]));
                }
                // Reached only on failure; returning a response instead of null keeps the WebView
                // from fetching the content URL itself.
                return new WebResourceResponse("text/html", "UTF-8", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogHelper.warn(TAG, "webview trying to load url: " + url);
                // Always returns true, so the WebView itself never navigates. Document links only
                // open through ContentOpener, other links open in a browser, and nothing happens
                // while the fragment is detached.
                if (readerFragment.getActivity() != null) {
                    final Uri uri = Uri.parse(url);
                    // A link opens in the app only if its host is supported, its path matches
                    // documentPathPattern and parseDocument yields a document; parseDocument runs
                    // once to test and again to use.
                    if (DocumentUrlParser.isSupportedHost(uri)
                            && (uri == null ? false : DocumentUrlParser.documentPathPattern.matcher(uri.getPath()).matches())
                            && null != DocumentUrlParser.parseDocument(uri)) {
                        final Document document = DocumentUrlParser.parseDocument(uri);
                        ContentOpener.Builder.from(readerFragment.getActivity()).document(document).referrer("reader").open();
                    } else {
                        try {
                            // Any other link goes to whatever app handles ACTION_VIEW for the URI;
                            // if there is none, the failure is only logged.
                            readerFragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            LogHelper.warn(TAG, "no app opens " + url);
                        }
                    }
                }
                return true;
            }
        });

        // The static call turns on WebView debugging for the whole process, and only in builds
        // that are not external.
        if (!BuildConfig.isExternalBuild()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public final void loadUrl(String url) {
        LogHelper.debug(TAG, "GET to url: " + url);
        FS.trackWebView(this);
        super.loadUrl(url);
    }

    /**
     * Add a javascript interface that allows javascript in the web page to communicate with this
     * application
     */
    public void setJavascriptInterface() {
        this.addJavascriptInterface(new ArticleJavascriptBridge(this), "jsBridge");
    }

    public void setTextScale(float value) {
        // The float is concatenated as text, so 1.2f gives changeFontSize(1.2); wrapping the call
        // in void keeps the javascript: URL from replacing the page with the call's result.
        String javascriptCall = "javascript:void(mobileAppUI.changeFontSize(" + value + "));";
        FS.trackWebView(this);
        loadUrl(javascriptCall);
    }

    public void setup(ArticleReaderFragment fragment) {
        // Only the first call takes effect; later calls are ignored because readerFragment is
        // already set.
        if (readerFragment == null) {
            readerFragment = fragment;
            // When the fragment already held a WebView, cache mode switches to
            // LOAD_CACHE_ELSE_NETWORK, so cached resources are used before the network.
            if (null != readerFragment.webView) {
                getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            readerFragment.webView = this;
            FS.trackWebView(this);
            // This is the load that shouldInterceptRequest answers from the API.
            loadUrl("https://reader.example/articles/content");
        }
    }


    /**
     * Extract restriction level from header, if a valid value is not found, -1 is returned
     */
    private int getRestrictionLevelFromHeader(final Map<String, List<String>> headers) {
        int restrictionLevel = -1;
        try {
            // Only the first header value is read; for example, ["2", "1"] gives 2.
            final List<String> list = headers.get("Solvirel-Restriction-Level");

            if (list != null && !list.isEmpty()) {
                String restrictionLevelString = list.get(0);
                restrictionLevel = Integer.parseInt(restrictionLevelString);
            } else {
                LogHelper.fatal(TAG, "Solvirel-Restriction-Level header is missing");
            }
        } catch (NumberFormatException e) {
            LogHelper.fatal(e, "ArticleWebView", "could not parse Solvirel-Restriction-Level from header");
        }
        return restrictionLevel;
    }
}
