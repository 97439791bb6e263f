package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/** The HTTP error alert's "Copy to Clipboard" button: puts the failed endpoint on the clipboard and closes the alert. */
public final class CopyEndpointClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final String endpoint;

    public CopyEndpointClickListener(Activity activity, String endpoint) {
        this.activity = activity;
        this.endpoint = endpoint;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("Endpoint", endpoint));
        }
        dialog.dismiss();
        activity.finish();
    }
}
