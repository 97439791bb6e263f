/*
 * Handles download-manager broadcasts. When a download finishes and its id matches the app-update
 * id saved in the solvirel_download preferences, the receiver queries the download's status. On
 * success it opens the package installer on a FileProvider uri for the downloaded file, and in
 * every case it then forgets the saved id. When the user taps a download notification that
 * includes the saved dictionary download id, it starts the splash launch intent.
 */
package com.solvirel.app.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URI;

import unnamed.SplashIntents;
import unnamed.LogHelper;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        LogHelper.debug("got intent: " + intent);
        final SharedPreferences preferences = context.getSharedPreferences("solvirel_download", Context.MODE_PRIVATE);

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // -1 marks a missing id and is also the preference default, so the check below also
            // needs completedId != -1; otherwise a missing id would match an unset preference.
            long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            LogHelper.debug("finished download id = " + completedId);

            if (preferences.getLong("app_update_download_id", -1) == completedId && completedId != -1) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completedId);

                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                try {
                    Cursor c = downloadManager.query(query);
                    try {
                    // An empty cursor means the entry no longer exists; nothing is launched and
                    // the saved id is kept.
                    if (c.moveToFirst()) {
                        int downloadStatus = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);

                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(downloadStatus)) {
                            final String uriString = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                            LogHelper.debug("Received application update: " + uriString);
                            final Intent installIntent = new Intent(Intent.ACTION_VIEW);

                            // new File(URI) throws IllegalArgumentException unless the local uri
                            // uses the file scheme, and getUriForFile throws it for a file outside
                            // the provider's configured paths; both are caught below.
                            final Uri installUri = FileProvider.getUriForFile(context, "com.solvirel.app.reader0.docs.fileProvider", new File(URI.create(uriString)));
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installIntent.setDataAndType(installUri, "application/vnd.android.package-archive");
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(installIntent);
                        } else {
                            LogHelper.warn("Download did not succeed. download flag is instead "
                                    + c.getInt(downloadStatus));
                        }

                        // The id is cleared after a failed download as well as a successful one,
                        // so a repeated completion broadcast for it starts nothing.
                        preferences.edit().remove("app_update_download_id").apply();
                    }
                    } finally {
                        c.close();
                    }
                } catch (IllegalArgumentException e) {
                    LogHelper.error("Download failed", e);
                }
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            long[] idArray = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            long dictionaryId = preferences.getLong("dictionary_download_id", -1);

            // The index stays -1 when the broadcast carries no id array or when no entry in it
            // matches.
            int index = -1;
            if (idArray != null) {
                for (int i = 0; i < idArray.length; i++) {
                    if (dictionaryId == idArray[i]) {
                        index = i;
                        break;
                    }
                }
            }

            if (index != -1) {
                context.startActivity(SplashIntents.buildLaunchIntent(context, true));
            }

        }
    }
}
