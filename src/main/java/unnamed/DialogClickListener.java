package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The OK button of the log screen's error dialog: the dialog closes and the log screen with it. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public DialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
