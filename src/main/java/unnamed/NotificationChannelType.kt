package unnamed

import com.solvirel.app.SolvirelApp

/** The notification channels the app posts to, by their ids (created in SolvirelApp.createNotificationChannels). */
enum class NotificationChannelType(val id: String) {
    DOWNLOAD(SolvirelApp.DOWNLOAD_CHANNEL_ID),
    DOWNLOAD_IN_PROGRESS(SolvirelApp.DOWNLOAD_PROGRESS_CHANNEL_ID),
    FINISHED(SolvirelApp.FINISHED_CHANNEL_ID),
}
