package unnamed

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import com.solvirel.api.models.ContentType
import com.solvirel.app.SolvirelApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

/**
 * State of one home tab screen that outlives its views: the fragment's arguments (args), the home
 * content tabs its rows ask to open (navigateToTab, collected by the mixed tab) and whether the
 * user's preferences went out already (they are sent once the consent prompt is settled, so
 * analytics only gets them when the user allowed it).
 */
class HomeTabViewModel(@JvmField val args: Bundle) : ViewModel() {

    /** Set once sendPreferences has been started, so a view model sends them once. */
    var preferencesSent: Boolean = false

    private val tabRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Content type names of the home tabs to open, in the order the rows asked for them. */
    val navigateToTab: SharedFlow<String> = tabRequests.asSharedFlow()

    /** Asks the screen to open the home tab of this content type name. */
    fun requestTab(contentTypeName: String) {
        tabRequests.tryEmit(contentTypeName)
    }

    /**
     * Reports the user's preferences as analytics properties: whether notifications are allowed
     * and which home tab the screen shows.
     */
    suspend fun sendPreferences() {
        val context: Context = SolvirelApp.instance
        val params = withContext(Dispatchers.IO) {
            val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val prefs = context.getSharedPreferences("notification_permission_preference", Context.MODE_PRIVATE)
            val contentType = args.getParcelable<ContentType>("content_type")
            mapOf(
                "notifications_enabled" to notificationsEnabled.toString(),
                "notification_prompt_shown" to prefs.getBoolean("has_been_shown", false).toString(),
                "home_content_type" to (contentType?.name ?: HomeContentTypes.MIXED),
            )
        }
        Analytics.track("USER_PREFERENCES", params)
    }
}
