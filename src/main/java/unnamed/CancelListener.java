package unnamed;

import android.content.DialogInterface;

import com.fenreto.android.logcollector.lib.SendLogActivity;

/**
 * Cancelling the "collecting logs" progress dialog gives up on sending the log: the collecting
 * task is stopped and the log screen closes.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    private final SendLogActivity activity;

    public CancelListener(SendLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LogcatCollectTask task = activity.logTask;
        if (task != null) {
            task.cancel(true);
            activity.logTask = null;
        }
        activity.finish();
    }
}
