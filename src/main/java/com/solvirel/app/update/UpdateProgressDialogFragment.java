/*
 * Shows a horizontal percentage progress dialog for the download whose id arrives in the arguments
 * under "id". Creating the dialog schedules an UpdateProgressPoller on a single-thread executor,
 * first at once and then 500 ms after each run ends. Destroying the fragment shuts the executor
 * down. If finishOnDestroy is set, it also finishes the host activity, unless that activity is the
 * main menu.
 */
package com.solvirel.app.update;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


public class UpdateProgressDialogFragment extends DialogFragment {

    public ProgressDialog progressDialog;
    public DownloadManager downloadManager;
    public long lastProgress = -1;
    public ScheduledThreadPoolExecutor progressExecutor;
    public long downloadId;
    public boolean finishOnDestroy;
    public boolean cancelled = false;
    public SolvirelApp app;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressExecutor = new ScheduledThreadPoolExecutor(1);
        downloadId = getArguments().getLong("id");
        app = SolvirelApp.instance;
        // The back button and touches outside the dialog cannot dismiss it.
        setCancelable(false);

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMax(100);
        progressDialog.setMessage(getActivity().getString(R.string.UpdateDownloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        // A null format hides the numeric count text, so only the percentage is shown.
        progressDialog.setProgressNumberFormat(null);
        progressExecutor.scheduleWithFixedDelay(new UpdateProgressPoller(this), 0, 500, TimeUnit.MILLISECONDS);
        return progressDialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After shutdown, the executor's default policy drops the periodic poller, so no further
        // polls run.
        progressExecutor.shutdown();
        if (finishOnDestroy && getActivity() != null && !(getActivity() instanceof MainMenuActivity)) {
            getActivity().finish();
        }

    }

}
