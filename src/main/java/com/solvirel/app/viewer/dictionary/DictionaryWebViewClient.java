package com.solvirel.app.viewer.dictionary;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;

import unnamed.IntentUtils;

/**
 * Hides the spinner when the page finishes. Turns solvirel: links carrying an xref into a new
 * definition fragment, and sends every other scheme outside the app.
 */
class DictionaryWebViewClient extends WebViewClient {

    public final DictionaryFragmentOld fragment;

    public DictionaryWebViewClient(DictionaryFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        SolvirelApp.instance.applyLanguage(fragment.getActivity());
        fragment.loadingSpinner.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // solvirel: links without an xref fall through to false, so the WebView loads them itself.
        if ("solvirel".equals(uri.getScheme())) {
            String xrefId = uri.getQueryParameter("xref");
            if (xrefId != null) {
                FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // This local shadows the field; the getActivity call above uses the field.
                Fragment fragment = new DictionaryFragmentOld();
                Bundle args = new Bundle();
                args.putString(DictionaryFragmentOld.EXTRA_XREF_ID, xrefId);
                fragment.setArguments(args);
                // operation 1 adds the fragment to the container
                transaction.add(R.id.frame, fragment);
                // Added to the back stack so Back returns to the previous definition.
                transaction.addToBackStack("Dictionary Fragment: " + xrefId);
                transaction.commit();
                return true;
            }
        } else {
            IntentUtils.openExternalUri(fragment.getActivity(), uri, fragment.getActivity().getSupportFragmentManager());
            return true;
        }
        return false;
    }
}
