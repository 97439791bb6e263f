package analytics

import com.solvirel.api.models.PushNotification
import notifications.NotificationType

/**
 * The app's grouped analytics events. Every event is recorded through the app's analytics entry
 * point ([unnamed.Analytics]).
 */
object Analytics {

    /** Push notification events. */
    object Push {
        /** A push of [type] was opened from the system tray. */
        @JvmStatic
        fun trackNotificationOpened(type: NotificationType, notification: PushNotification) {
            unnamed.Analytics.track(
                "PUSH_NOTIFICATION_OPENED",
                mapOf(
                    "type" to type.typeName,
                    "notification_id" to notification.id,
                    "document_id" to notification.documentId
                )
            )
        }
    }

    /** Waze integration events. */
    enum class WazeEvent {
        WAZE_DATA_PERMISSIONS_GRANTED,
        WAZE_DATA_PERMISSIONS_DENIED;

        /** Records the event under its name. */
        fun track() {
            unnamed.Analytics.track(name)
        }
    }

    /** Referrer names reported with a document or page opened from somewhere. */
    object Referrers {
        /** The referrer of content opened from a push of [type]: "push_" and the type name. */
        @JvmStatic
        fun referrerForPushType(type: NotificationType): String = "push_" + type.typeName
    }

    /** Referral program events, each recorded with where the referrals page was opened from. */
    enum class ReferralEvent {
        REFERRALS_PAGE_DISPLAY,
        REFERRALS_INFO_DISPLAY,
        REFERRALS_LINK_SHARED;

        /** Records the event with [source], the ReferralSource name the page was opened from. */
        fun log(source: String?) {
            unnamed.Analytics.track(name, mapOf("source" to source))
        }

        /** Where the referrals page was opened from. */
        enum class ReferralSource {
            SETTINGS,
            DEEPLINK,
        }
    }
}
