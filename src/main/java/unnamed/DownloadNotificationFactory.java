/*
 * Builds the ongoing download-progress notification after making sure its channel exists. A tap
 * opens the main menu on the library tab with the library filter applied.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.solvirel.app.reader0.docs.R;

public final class DownloadNotificationFactory implements NotificationFactory {
    public final NotificationResult createProgressNotification(Context context, int progress, int notificationId, String text, boolean showDownloadedTab) {
        context.getClass();
        DownloadStatus downloadStatus = DownloadStatus.DOWNLOAD_IN_PROGRESS;
        DownloadStatus.Companion.getClass();
        // Ensures the channel for the in-progress status exists before a notification uses its id.
        NotificationChannels.ensureCreated(downloadStatus);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "solvirel.notif.download_progress");
        builder.setSmallIcon(R.drawable.logo_24);
        builder.setContentTitle(context.getString(R.string.notifications_downloading_progress));
        builder.setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_icon_active));
        // The maximum is 100, so progress reads as a percentage: 0 shows an indeterminate bar, and
        // 40 shows 40 of 100.
        builder.setProgress(100, progress, progress == 0);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        // The subtext naming the downloaded tab appears only when the caller asks for it.
        if (showDownloadedTab) {
            builder.setSubText(context.getString(R.string.notifications_downloaded_tab));
        }
        // A null text leaves the content line unset.
        if (text != null) {
            builder.setContentText(text);
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.solvirel.app.MainMenuActivity"));
        // The extras ask the main menu to filter to library content, scroll to the filters and
        // select the LIBRARY tab.
        intent.putExtra("ARG_APPLY_FILTERS", kotlin.collections.ArraysKt.toList(new ContentRequest[]{ContentRequest.LIBRARY}));
        intent.putExtra("ARG_SCROLL_TO_FILTERS", true);
        intent.putExtra("ARG_SELECTED_TAB", "LIBRARY");
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 201326592));
        // Both branches return the same id and notification; the third value is 1 when
        // TabTextStyles is enabled and 0 otherwise.
        if (TabTextStyles.isEnabled()) {
            return new NotificationResult(notificationId, builder.build(), 1);
        }
        return new NotificationResult(notificationId, builder.build(), 0);
    }
}
