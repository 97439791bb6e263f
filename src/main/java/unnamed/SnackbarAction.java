package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.solvirel.api.Endpoint;

/**
 * The action of a {@link DictionaryPopup}'s snackbar: kind 0 (Cancel) removes the running
 * download, which its poll then reports as ended; kind 1 (Download, Retry) asks the server where
 * the dictionary is and downloads it.
 */
public final class SnackbarAction implements View.OnClickListener {
    public final DictionaryPopup popup;
    public final int kind;

    public SnackbarAction(DictionaryPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The snackbar closes itself on its action; the next message shows in a new one.
        popup.dismissSnackbar();
        if (kind == 0) {
            popup.cancelledByUser = true;
            ((DownloadManager) popup.activity.getSystemService(Context.DOWNLOAD_SERVICE)).remove(popup.downloadId);
        } else {
            popup.cancelledByUser = false;
            ApiCall.request(new ApiRequestSpec<>("app/dictionary", DictionaryInfo.class, Endpoint.GET)).enqueue(new DictionaryDownloadCallback(popup, 1));
        }
    }
}
