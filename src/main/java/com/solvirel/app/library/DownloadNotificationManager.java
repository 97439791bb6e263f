/*
 * Keeps a persisted list of recently stored documents and mirrors it in a single grouped system
 * notification. Each document is saved as an {id, title} JSON object inside one preference string,
 * alongside a last-update timestamp. The list is wiped when more than a day passes without an
 * update, and also when the user dismisses the notification, because that fires the delete-intent
 * receiver. updateNotificationForDocument loads the document through DocumentLoader, then posts to
 * the main thread to record it. recordStoredDocument rewrites the list and reposts the
 * notification, which lists every title and opens the library filtered to downloads when tapped.
 */
package com.solvirel.app.library;

import com.solvirel.app.reader0.docs.R;

import unnamed.LibraryFeatureFlags.Feature;

import documents.LocalDocument;


import database.DocumentLoader;
import database.DocumentRepository;

import android.app.ActivityOptions;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.globalnav.GlobalNav;
import unnamed.NotificationChannels;
import com.solvirel.data.download.DownloadTracker;


import unnamed.PreferencesHelper;
import unnamed.BackgroundTasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import filters.LibraryFilter;
import unnamed.LogHelper;

public abstract class DownloadNotificationManager {

    /**
     * A fixed id means each post replaces the same notification, and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1471047007;

    // Store up to 1 day of document downloads
    private static final int MAX_STORED_ENTRIES_AGE = 60 * 60 * 24 * 1_000;
    /**
     * The pairs preference holds a JSON array string such as [{"id":5,"title":"A"}]; an empty list
     * is "[]".
     */
    private static final String STORED_TITLE_ID_PAIRS_PREFERENCE = "new_stored_on_device_title_id_pairs";
    private static final String STORED_LAST_UPDATE_TIME_PREFERENCE = "new_stored_on_device_last_update_time";

    /**
     * Registered as the notification's delete intent, so swiping the notification away empties the
     * stored list.
     */
    public static class DownloadNotificationDismissedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearStoredDocuments();
        }
    }

    private static class StoredDownload {
        public int documentId;
        public String title;
    }

    public static void updateNotificationForDocument(final int documentId) {
        // When the feature is disabled, the document is not even looked up.
        if (!Feature.DOWNLOAD.isEnabled()) return;

        DocumentLoader.execute(() -> recordDocumentById(documentId));
    }

    public static void recordStoredDocument(LocalDocument document) {
        int documentId = document.getId();
        String documentName = document.getTitle();

        boolean hidden = DownloadTracker.instance.isHidden(documentId);
        // Hidden documents and a disabled feature skip both storage and the notification.
        if (!Feature.DOWNLOAD.isEnabled() || hidden) {
            LogHelper.info("DownloadNotificationManager", String.format(Locale.US,
                            "No download notification for document with id: %d",
                            documentId));
            return;
        }

        // Old entries are expired first, so a stale list is not extended by the new record.
        expireStaleEntries();

        try {
            // The array is rebuilt without any existing entry for this id, and the id is then
            // appended. A re-stored document therefore appears once and moves to the end: stored
            // [1,2,3], recording 2 gives [1,3,2].
            StoredDownload[] storedDownloads = getStoredEntries();
            JSONArray dlArray = new JSONArray();
            for (StoredDownload storedDownload : storedDownloads) {
                if (storedDownload.documentId != documentId) {
                    JSONObject dlObject = new JSONObject();
                    dlObject.put("id", storedDownload.documentId);
                    dlObject.put("title", storedDownload.title);
                    dlArray.put(dlObject);
                } else {
                    continue;
                }
            }

            JSONObject dlObject = new JSONObject();
            dlObject.put("id", documentId);
            dlObject.put("title", documentName);
            dlArray.put(dlObject);

            PreferencesHelper.getPreferences()
                    .edit()
                    .putString(STORED_TITLE_ID_PAIRS_PREFERENCE, dlArray.toString())
                    .apply();
        } catch (JSONException e) {
            // On a JSON error the preference is left unchanged, but the timestamp is still
            // refreshed and the notification still reposted.
            LogHelper.error(e.getMessage(), e);
        }

        // Refreshed on every record, so expiry counts a day from the latest record rather than per
        // entry.
        updateLastUpdateTime();
        postDownloadNotification();
    }

    /**
     * Writes "[]" and resets the timestamp, so the next expiry window starts from now.
     */
    public static void clearStoredDocuments() {
        PreferencesHelper.getPreferences()
                .edit()
                .putString(STORED_TITLE_ID_PAIRS_PREFERENCE, "[]")
                .apply();

        updateLastUpdateTime();
        ((NotificationManager) SolvirelApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(NOTIFICATION_ID);
    }

    private static void expireStaleEntries() {
        long currentTime = System.currentTimeMillis();
        // A missing timestamp defaults to the current time, so a first-ever check never expires
        // anything.
        long lastUpdateTime = PreferencesHelper.getPreferences()
                .getLong(STORED_LAST_UPDATE_TIME_PREFERENCE, currentTime);

        // The limit is 60*60*24*1000 = 86,400,000 ms, and the list is cleared only when strictly
        // more than that has elapsed.
        if ((currentTime - lastUpdateTime) > MAX_STORED_ENTRIES_AGE) {
            clearStoredDocuments();
        }
    }

    private static void postDownloadNotification() {
        StoredDownload[] storedDownloads = getStoredEntries();

        NotificationManager notificationManager = (NotificationManager) SolvirelApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        StringBuilder titles = new StringBuilder();
        // Joins the titles as "A, B, C" for the collapsed text; the expanded inbox style below
        // adds one line per title.
        for (int i = 0; i < storedDownloads.length; i++) {
            if (i > 0) {
                titles.append(", ");
            }
            titles.append(storedDownloads[i].title);
        }

        // The plural form is chosen by the entry count, and the same count is passed as a string
        // format argument.
        String title = SolvirelApp.getInstance().getResources().getQuantityString(R.plurals.download_notification_title, storedDownloads.length, String.valueOf(storedDownloads.length));

        // An empty list cancels the notification instead of posting an empty one.
        if (storedDownloads.length > 0) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(SolvirelApp.getInstance(), NotificationChannels.DOWNLOAD_CHANNEL.getId())
                    .setSmallIcon(R.drawable.download_notification_icon)
                    .setContentTitle(title)
                    .setContentText(titles)
                    .setColor(ContextCompat.getColor(SolvirelApp.getInstance(), R.color.download_notification_color))
                    .setSubText(SolvirelApp.getInstance().getString(R.string.download_notification_sub_text));

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(title);
            for (StoredDownload dl : storedDownloads) {
                inboxStyle.addLine(dl.title);
            }

            builder.setStyle(inboxStyle);

            Intent intent = new Intent(SolvirelApp.getInstance(), MainMenuActivity.class);
            ArrayList<LibraryFilter> downloadFilters = new ArrayList<>(Collections.singletonList(LibraryFilter.DOWNLOADED));

            Bundle options;
            // On Android 14 and later, the options allow the PendingIntent to start the activity
            // from the background; older versions get an empty bundle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                options = ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle();
            } else {
                options = new Bundle();
            }
            intent.putExtra("ARG_APPLY_FILTERS", downloadFilters);
            intent.putExtra("ARG_SCROLL_TO_FILTERS", true);
            intent.putExtra("ARG_SELECTED_TAB", GlobalNav.Tab.LIBRARY.name());

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each post
            // replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(SolvirelApp.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, options);
            builder.setContentIntent(pendingIntent);

            Intent dismissedIntent = new Intent(SolvirelApp.getInstance(), DownloadNotificationDismissedReceiver.class);
            PendingIntent dismissedPI = PendingIntent.getBroadcast(SolvirelApp.getInstance(), 0, dismissedIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.setDeleteIntent(dismissedPI);

            notificationManager.notify(NOTIFICATION_ID, builder.build());
        } else {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Expires stale entries, then parses the stored array, with a missing preference read as "[]".
     * If any element fails to parse, the whole result is an empty array rather than a partial one.
     */
    public static StoredDownload[] getStoredEntries() {
        expireStaleEntries();

        StoredDownload[] storedTitleIdPairs;

        try {
            JSONArray dlArray = new JSONArray(PreferencesHelper.getPreferences().getString(STORED_TITLE_ID_PAIRS_PREFERENCE, "[]"));
            storedTitleIdPairs = new StoredDownload[dlArray.length()];
            for (int i = 0; i < dlArray.length(); i++) {
                JSONObject dlObj = dlArray.getJSONObject(i);

                StoredDownload storedDl = new StoredDownload();
                storedDl.documentId = dlObj.getInt("id");
                storedDl.title = dlObj.getString("title");
                storedTitleIdPairs[i] = storedDl;
            }
        } catch (JSONException e) {
            LogHelper.error(e.getMessage(), e);
            return new StoredDownload[]{};
        }
        return storedTitleIdPairs;
    }

    private static void recordDocumentOnUi(LocalDocument document) {
        recordStoredDocument(document);
    }

    private static void recordDocumentById(final int documentId) {
        // If no document has this id, nothing is recorded.
        LocalDocument document = DocumentRepository.getInstance().getDocumentById(documentId);
        if (document != null) {
            BackgroundTasks.postToMain(() -> recordDocumentOnUi(document));
        }
    }

    private static void updateLastUpdateTime() {
        long currentTime = System.currentTimeMillis();
        // apply() writes asynchronously, but in-process reads see the new value immediately.
        PreferencesHelper.getPreferences()
                .edit()
                .putLong(STORED_LAST_UPDATE_TIME_PREFERENCE, currentTime)
                .apply();
    }
}
