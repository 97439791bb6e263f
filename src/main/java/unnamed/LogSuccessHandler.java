package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fenreto.android.logcollector.lib.SendLogActivity;

import java.io.File;

/**
 * Runs once the log has been written to its file (in the cache directory): a send intent of the
 * SEND kind gets the file as its attachment, served by LogContentProvider; then the user picks the
 * app to send it with and the log screen closes.
 */
public final class LogSuccessHandler implements Runnable {
    /** Authority of LogContentProvider, which serves files of the cache directory by name. */
    public static final String LOG_PROVIDER_AUTHORITY = "com.solvirel.app.reader0.docs.logProvider";

    private final SendLogActivity activity;
    private final File logFile;

    public LogSuccessHandler(SendLogActivity activity, File logFile) {
        this.activity = activity;
        this.logFile = logFile;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        Intent sendIntent = activity.sendIntent;
        if (sendIntent == null) {
            activity.finish();
            return;
        }
        // A mailto: (SENDTO / VIEW) intent carries no attachment; only SEND takes the file.
        if (Intent.ACTION_SEND.equals(sendIntent.getAction())) {
            Uri uri = new Uri.Builder().scheme("content").authority(LOG_PROVIDER_AUTHORITY)
                    .appendPath(logFile.getName()).build();
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        try {
            activity.startActivity(Intent.createChooser(sendIntent, null));
        } catch (ActivityNotFoundException e) {
            LogHelper.warn("LogSuccessHandler", "no app can send the log", e);
        }
        activity.finish();
    }
}
