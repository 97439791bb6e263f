/*
 * Builds its views in code, a SwipeRefreshLayout around a RecyclerView, and feeds the adapter from
 * the controller's notifications flow for as long as the view is at least started. A refresh asks
 * the controller to fetch and only toggles the spinner; new items reach the list through that same
 * flow. The views live only between onCreateView and onDestroyView, while the controller and
 * adapter belong to the fragment object and outlive a recreated view. A tap builds an intent for
 * the main menu activity and hands it to the host's navigation graph.
 */
package notificationcenter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvirel.api.models.PushDocument
import com.solvirel.api.models.PushNotification
import com.solvirel.app.ui.NotificationUiItem
import preview.DocumentPreviewConfig
import preview.ThumbnailOrientation
import kotlinx.coroutines.launch
import unnamed.NavigationGraphHolder
import notifications.NotificationController
import unnamed.AppInjector
import unnamed.LogHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The notification center's list: the notifications [NotificationController] holds, newest first,
 * refreshed from the API when the screen opens and on pull-to-refresh. Tapping a notification opens
 * the main menu with it, which routes it as it routes a push of the same type.
 */
class NotificationCenterFragment : Fragment() {

    /**
     * Taken from the app-wide component when the fragment object is constructed, before it is
     * attached.
     */
    private val notificationController: NotificationController =
        AppInjector.component.notificationControllerProvider.get()

    /**
     * A fragment field, so it keeps the last submitted list across view recreation.
     */
    private val adapter = NotificationsAdapter { onNotificationClicked(it) }
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NotificationCenterFragment.adapter
        }
        return SwipeRefreshLayout(context).apply {
            addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnRefreshListener { refresh() }
            // Kept so that refresh can switch the spinner on and off; onDestroyView clears it
            // again.
            refreshLayout = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is started, is cancelled below that state and
            // starts over on the next start, so a stopped screen gets no updates.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                notificationController.notifications.collect { adapter.submit(it) }
            }
        }
        // Fetches only on first creation; a view restored from saved state relies on what the
        // controller already holds.
        if (savedInstanceState == null) {
            refresh()
        }
    }

    override fun onDestroyView() {
        // Cleared so that a fetch ending after the view is gone finds null in refresh's finally
        // and leaves the old layout alone.
        refreshLayout = null
        super.onDestroyView()
    }

    private fun refresh() {
        // Set here as well because the first fetch, from onViewCreated, is not started by a pull.
        refreshLayout?.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                notificationController.fetchNotifications()
            } catch (e: Exception) {
                // The list keeps what it showed; the next refresh tries again.
                LogHelper.error(e, TAG, "Fetching notifications failed")
            } finally {
                refreshLayout?.isRefreshing = false
            }
        }
    }

    private fun onNotificationClicked(notification: PushNotification) {
        // A detached fragment has no activity, and the tap is dropped.
        val activity = activity ?: return
        // With FLAG_ACTIVITY_CLEAR_TOP, when the main menu already runs in the task, the
        // activities above it are closed.
        val intent = Intent().setClassName(activity, MAIN_MENU_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("notification_data", notification)
        notification.document?.let {
            // The document goes in twice under separate keys: as the push's own object and as
            // converted by PushDocument.fromPushDocument.
            intent.putExtra("notification_pushdocument", it)
            intent.putExtra("notification_document", PushDocument.fromPushDocument(it))
        }
        val graph = (activity as? NavigationGraphHolder)?.navigationGraph
        // Falls back to startActivity when the host offers no graph or its graph declines, as
        // MainNavGraph does for a finishing activity.
        if (graph == null || !graph.navigate(activity, intent)) {
            activity.startActivity(intent)
        }
    }

    private class NotificationsAdapter(
        private val onClick: (PushNotification) -> Unit
    ) : RecyclerView.Adapter<NotificationsAdapter.Holder>() {

        private var items: List<PushNotification> = emptyList()

        class Holder(val row: NotificationUiItem) : RecyclerView.ViewHolder(row)

        fun submit(notifications: List<PushNotification>) {
            // The whole list is replaced and every row is rebound; no item-level diff is made.
            items = notifications
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val row = NotificationUiItem(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return Holder(row)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val notification = items[position]
            val row = holder.row
            // A reused row shows the earlier notification's views until they are cleared.
            row.clearViews()
            notification.title?.let { row.setTitle(it) }
            notification.document?.title?.takeIf { it.isNotEmpty() }?.let { row.setDescription(it) }
            epochSeconds(notification.createdAt)?.let { row.setTimestamp(it) }
            // The document's thumbnail shows when the device keeps the document (its library).
            val documentId = notification.document?.id ?: notification.documentId
            // A notification without a document gets no thumbnail when its own documentId is zero
            // or negative.
            if (documentId > 0) {
                // For example, a type of "podcast_episode" gives SQUARE, while "book" or a missing
                // type gives RECTANGLE.
                row.setRightDocument(DocumentPreviewConfig(documentId, orientation(notification.document?.documentType)))
            }
            // Set on each bind so that a reused row reports the notification it now shows, not the
            // one it first showed.
            row.setOnClickListener { onClick(notification) }
        }
    }

    companion object {
        private const val TAG = "NotificationCenterFragment"
        private const val MAIN_MENU_ACTIVITY = "com.solvirel.app.ui.MainMenuActivity"

        /** Seconds since 1970 of an ISO-8601 UTC time ("2024-06-01T09:00:00Z"); null when absent or unreadable. */
        private fun epochSeconds(createdAt: String?): Int? {
            if (createdAt.isNullOrEmpty()) return null
            // The quoted 'Z' is literal text, so the UTC zone has to be set here; times with an
            // offset such as +02:00, or with fractions of a second, fail to parse and give null.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return try {
                // Milliseconds to seconds: "2024-06-01T09:00:00Z" parses to 1717232400000 ms,
                // giving 1717232400.
                format.parse(createdAt)?.time?.let { (it / 1000L).toInt() }
            } catch (e: ParseException) {
                // An unreadable time leaves the row without a timestamp instead of failing the
                // bind.
                null
            }
        }

        /** Audio titles (audiobooks, podcasts) have square covers; the rest tall ones. */
        private fun orientation(documentType: String?): ThumbnailOrientation =
            if (documentType == "audiobook" || documentType?.startsWith("podcast") == true) ThumbnailOrientation.SQUARE
            else ThumbnailOrientation.RECTANGLE
    }
}
