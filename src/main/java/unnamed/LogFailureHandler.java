package unnamed;

import com.fenreto.android.logcollector.lib.SendLogActivity;
import com.solvirel.app.reader0.docs.R;

/** Runs when the log could not be collected: the progress dialog goes and an error dialog says so. */
public final class LogFailureHandler implements Runnable {
    private final SendLogActivity activity;

    public LogFailureHandler(SendLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        if (activity.isFinishing()) {
            return;
        }
        activity.showErrorDialog(activity.getString(R.string.error_unknown_cause));
    }
}
