package updater;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.update.UpdateProgressDialogFragment;

import unnamed.LogHelper;

/**
 * Self-update of builds not installed from a store: the new APK is fetched with the system
 * DownloadManager; its id is kept under app_update_download_id in the "solvirel_download"
 * preferences, where DownloadReceiver finds it to start the install once the download completes.
 */
public final class AppUpdater {
    private static final String TAG = "AppUpdater";
    private static AppUpdater instance;

    public static synchronized AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    private AppUpdater() {
    }

    /**
     * Starts the download of the APK at url. With showProgress and an activity, an
     * UpdateProgressDialogFragment follows the download over that activity; a forced update always
     * shows it, so the user waits for the install. Returns the download id, or -1 when nothing was
     * started.
     */
    public long downloadUpdate(String url, boolean showProgress, FragmentActivity activity, boolean forced) {
        if (TextUtils.isEmpty(url)) {
            LogHelper.warn(TAG, "No update URL, nothing to download");
            return -1;
        }
        final Context context = SolvirelApp.getAppContext();
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            LogHelper.warn(TAG, "No DownloadManager, cannot download the update");
            return -1;
        }
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(context.getString(R.string.UpdateDownloading))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        final long id = downloadManager.enqueue(request);
        context.getSharedPreferences("solvirel_download", Context.MODE_PRIVATE).edit().putLong("app_update_download_id", id).apply();
        LogHelper.debug(TAG, "Update download started, id " + id);

        if ((showProgress || forced) && activity != null && !activity.isFinishing()) {
            final UpdateProgressDialogFragment dialog = new UpdateProgressDialogFragment();
            final Bundle args = new Bundle();
            args.putLong("id", id);
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), "UpdateProgressDialog");
        }
        return id;
    }
}
