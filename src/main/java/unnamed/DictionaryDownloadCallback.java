/*
 * Handles dictionary-info results for a DictionaryPopup. Kind 0 shows the dictionary's size in the
 * popup's progress snackbar. Any other kind replaces the local dictionary file through a system
 * DownloadManager download and gives the download id to the popup for polling and to its
 * preferences. Failure is ignored for kind 0 and sent to the popup's completion hook otherwise.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.FailureInfo;
import com.solvirel.app.reader0.docs.R;

import java.io.File;

public final class DictionaryDownloadCallback extends ApiCallback {
    public final int kind;
    public final DictionaryPopup owner;

    public DictionaryDownloadCallback(DictionaryPopup owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    private final void ignoreResult(FailureInfo result) {
    }

    @Override
    public final void onFailure(FailureInfo result) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // Reports the failure through the completion hook, with -1 for both arguments in
                // place of real values.
                this.owner.onDownloadComplete(-1, -1L);
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        int kind = this.kind;
        DictionaryPopup target = this.owner;
        switch (kind) {
            case 0:
                {
                    // The size is stored in lastProgress before any text is built, so it is kept
                    // even when no snackbar is showing.
                    long filesize = target.lastProgress = ((DictionaryInfo) result).getFilesize();
                    Snackbar progressSnackbar = target.progressSnackbar;
                    if (progressSnackbar != null) {
                        // The message view is reached through the snackbar view's first child,
                        // which the cast requires to be a SnackbarContentLayout.
                        String message = target.activity.getString(R.string.reader_download_dictionary_with_size, StringFormatter.formatFileSize(filesize));
                        ((SnackbarContentLayout) ((ViewGroup) progressSnackbar.getView()).getChildAt(0)).getMessageView().setText(message);
                    }
                    return;
                }
            default:
                {
                    DictionaryInfo info = (DictionaryInfo) result;
                    Context activity = target.activity;
                    File dictionaryFile = DictionaryManager.getDictionaryFile(activity);
                    // Any old file is deleted first so the download writes a fresh copy at the
                    // same path; mkdirs then creates the dictionary folder if it is missing.
                    if (dictionaryFile.exists()) {
                        dictionaryFile.delete();
                    }
                    dictionaryFile.getParentFile().mkdirs();
                    DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()));
                    request.setAllowedOverRoaming(false);
                    request.setTitle(activity.getString(R.string.reader_dictionary_download_title));
                    request.setDestinationInExternalFilesDir(activity, null, "/dictionary/en_US.db");
                    long downloadId = downloadManager.enqueue(request);
                    target.startPolling(downloadId);
                    // Polling and the saved preference both use the single id returned by enqueue.
                    target.downloadPrefs.prefs.edit().putLong(PreferenceKeys.keyFor(1), downloadId).apply();
                    return;
                }
        }
    }
}
