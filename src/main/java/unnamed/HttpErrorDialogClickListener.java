package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The buttons of the HTTP error alert: action 0 (OK) closes the alert, action 1 ("Disable for
 * this session") also turns the alerts off until the process ends.
 */
public final class HttpErrorDialogClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final int action;

    public HttpErrorDialogClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            HttpErrorAlerts.disableForSession();
        }
        dialog.dismiss();
        activity.finish();
    }
}
