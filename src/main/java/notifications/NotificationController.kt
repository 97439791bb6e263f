package notifications

import com.solvirel.api.ApiException
import com.solvirel.api.Endpoints
import com.solvirel.api.SolvirelApi
import com.solvirel.api.models.PushNotification
import com.solvirel.api.models.UserNotificationsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Holds the user's notification-center notifications: [fetchNotifications] (run by the background
 * poll, and by the notification center when it opens) reads them from the API and publishes them,
 * readied by [NotificationTransformer], on [notifications]; the server's unread count goes to
 * [unreadCount]. One instance per process (see unnamed.AppInjector).
 */
class NotificationController(
    private val transformer: NotificationTransformer = NotificationTransformer()
) {
    private val notificationsState = MutableStateFlow<List<PushNotification>>(emptyList())
    private val unreadCountState = MutableStateFlow(0)

    /** The last notifications fetched, newest first; empty before the first fetch. */
    val notifications: StateFlow<List<PushNotification>> = notificationsState.asStateFlow()

    /** The number of unread notifications the server reported with the last fetch. */
    val unreadCount: StateFlow<Int> = unreadCountState.asStateFlow()

    /**
     * Fetches the notifications (GET users/notifications) and publishes them. A failed call throws
     * an [ApiException] and leaves the published notifications as they were.
     */
    suspend fun fetchNotifications(): List<PushNotification> = withContext(Dispatchers.IO) {
        val response = SolvirelApi.get(Endpoints.UserNotifications.create()).callSynchronously()
        if (!response.isSuccessful) {
            throw ApiException(response.error())
        }
        val body = response.data() as? UserNotificationsResponse ?: UserNotificationsResponse()
        val readied = transformer.transform(body.notifications.toList())
        notificationsState.value = readied
        unreadCountState.value = body.unreadCount
        readied
    }
}
