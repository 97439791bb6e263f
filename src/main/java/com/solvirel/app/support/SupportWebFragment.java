/*
 * Shows one support page in a WebView, using the DIRECT_ENTRY_URL argument that the host activity
 * sets when it creates this fragment. The WebView gets its client through FullStory and is
 * registered for tracking before the page is loaded. The inflated layout is returned wrapped in a
 * FragmentFrame, which copies the root's layout params when they are frame params.
 */
package com.solvirel.app.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fullstory.FS;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.FragmentFrame;

public class SupportWebFragment extends Fragment {

    public String directEntryUrl = null;
    public WebView webView;

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.support_web_layout, container, false);
        // Arguments must be set before the view is created; without them getArguments() returns
        // null and this line throws.
        directEntryUrl = getArguments().getString("DIRECT_ENTRY_URL");
        // do not have any filter here
        setHasOptionsMenu(false);
        // Add title bar
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = rootView.findViewById(R.id.faq_webview);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // another app.
        FS.setWebViewClient(webView, new WebViewClient());
        FS.trackWebView(webView);
        webView.loadUrl(directEntryUrl);

        final FrameLayout frameLayout = new FragmentFrame(rootView.getContext());
        if (rootView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            frameLayout.setLayoutParams(rootView.getLayoutParams());
        }
        frameLayout.addView(rootView);
        return frameLayout;
    }
}
