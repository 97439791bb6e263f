/*
 * Shows an alert dialog with an OK button around a web view that displays the bundled license
 * page. onCreateDialog creates the web view, so onActivityCreated, which runs later, can register
 * it with FS and load the asset file.
 */
package com.solvirel.app.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.fullstory.FS;
import com.solvirel.app.reader0.docs.R;

import unnamed.SolvirelAlertDialogBuilder;

public class LicenseInfoDialogFragment extends DialogFragment {

    private WebView webView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SolvirelAlertDialogBuilder builder = new SolvirelAlertDialogBuilder(requireActivity());
        webView = new WebView(requireActivity());
        builder.setView(webView);
        builder.setPositiveButton(R.string.OK, null);
        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FS.trackWebView(webView);
        webView.loadUrl("file:///android_asset/license_info.html");
    }
}
