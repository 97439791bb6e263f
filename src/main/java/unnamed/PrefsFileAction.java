package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.solvirel.dataviewer.PrefsViewerActivity;

/**
 * A preferences file row of the data viewer: a tap lists the file's entries; a long press
 * ({@code clear}) asks, then clears the file.
 */
public final class PrefsFileAction implements Runnable {

    private final PrefsViewerActivity activity;
    private final String fileName;
    private final boolean clear;

    public PrefsFileAction(PrefsViewerActivity activity, String fileName, boolean clear) {
        this.activity = activity;
        this.fileName = fileName;
        this.clear = clear;
    }

    @Override
    public void run() {
        if (!clear) {
            activity.startActivity(new Intent(activity, PrefsViewerActivity.class).putExtra("ARG_FILE_NAME", fileName));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(fileName)
                .setMessage("Clear all entries of " + fileName + "?")
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
