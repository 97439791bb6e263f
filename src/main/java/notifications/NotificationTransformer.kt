package notifications

import com.solvirel.api.models.PushNotification

/**
 * Readies the notifications the API sends for the notification center: entries with no title are
 * dropped (there is nothing to show), and an id that comes twice is shown once, at its first place.
 * The server's order (newest first) is kept.
 */
class NotificationTransformer {
    fun transform(notifications: List<PushNotification>): List<PushNotification> =
        notifications
            .filter { !it.title.isNullOrBlank() }
            .distinctBy { it.id }
}
