package unnamed

import com.solvirel.app.SolvirelApp

/** Makes sure the app's notification channels exist before a notification is posted on one. */
object NotificationChannels {
    /** The channel of finished and failed downloads. */
    @JvmField
    val DOWNLOAD_CHANNEL = NotificationChannelType.DOWNLOAD

    /** Creates the channels (creating an existing one again changes nothing but its name). */
    @JvmStatic
    fun createChannel(type: NotificationChannelType) {
        SolvirelApp.instance.createNotificationChannels()
        LogHelper.debug("NotificationChannels", "channel ${type.id} ready")
    }
}
