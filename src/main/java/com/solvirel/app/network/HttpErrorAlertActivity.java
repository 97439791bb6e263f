/*
 * Shows a non-cancelable alert about an HTTP error, built from intent extras for the status code,
 * message and an optional endpoint. Each button dispatches to a listener that receives this
 * activity. The navigation graph made in onCreate is exposed through getNavigationGraph.
 */
package com.solvirel.app.network;

import android.app.AlertDialog;
import android.os.Bundle;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.AlertActivity;

import unnamed.CopyEndpointClickListener;
import unnamed.HttpErrorDialogClickListener;
import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;

public class HttpErrorAlertActivity extends AlertActivity implements NavigationGraphHolder {

    /**
     * This is the status shown when the intent has no HTTP_ALERT_ERROR_CODE extra, which gives the
     * title "Received HTTP Status 0".
     */
    public static final int DEFAULT_ERROR_CODE = 0;

    public HttpErrorNavigationGraph navigationGraph;

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The graph is created before the dialog is shown, so it exists by the time any button
        // listener can fire. Before onCreate, getNavigationGraph returns null.
        navigationGraph = new HttpErrorNavigationGraph(6);

        String endpoint = getIntent().getStringExtra("HTTP_ALERT_EXTRA_ENDPOINT");
        int errorCode = getIntent().getIntExtra("HTTP_ALERT_ERROR_CODE", DEFAULT_ERROR_CODE);
        String errorMessage = getIntent().getStringExtra("HTTP_ALERT_EXTRA_MESSAGE");

        // Back presses and outside touches cannot dismiss the dialog, so the user must pick a
        // button. The OK and disable buttons share one listener type, told apart by the second
        // argument, 0 or 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.SolvirelAlertDialogSupport)
                .setTitle("Received HTTP Status " + errorCode)
                .setCancelable(false)
                .setPositiveButton("OK", new HttpErrorDialogClickListener(this, 0))
                .setNegativeButton("Disable for this session", new HttpErrorDialogClickListener(this, 1));

        if (endpoint != null) {
            // A missing message extra is concatenated as the text "null". The Copy button is added
            // only when an endpoint is present, and that endpoint goes to its listener.
            builder.setMessage("Error Message: " + errorMessage + "\n\nEndpoint: " + endpoint + "\n\nPress Copy to put the endpoint into the clipboard.")
                    .setNeutralButton("Copy to Clipboard", new CopyEndpointClickListener(this, endpoint));
        } else {
            builder.setMessage("Error Message: " + errorMessage);
        }

        builder.show();
    }
}
