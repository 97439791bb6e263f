/*
 * Lists a switch for each notification setting the brand offers and keeps it in step with the
 * account. Attaching to the RecyclerView starts one background read of users/settings. If that
 * read succeeds, every row is rebound; until then every switch shows on, the default. Binding sets
 * a switch's state without firing its listener. A user toggle is tracked and saved off the main
 * thread, and a successful save is followed by a push topic update.
 */
package unnamed

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.account.SettingsNotificationsFragment
import com.solvirel.app.notifications.FcmTokenUpdateService
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The switches of SettingsNotificationsFragment, one per setting the brand offers
 * (SettingsNotificationsFragment.getAvailableNotificationPreferences). The saved states are read
 * from users/settings when the list is shown; a toggle is saved there at once.
 */
class NotificationSettingsAdapter(private val fragment: SettingsNotificationsFragment) :
    RecyclerView.Adapter<NotificationSettingsAdapter.SwitchHolder>() {

    /**
     * Recomputed on every access, so the item count and each bind read the brand's list afresh; a
     * null list counts as empty.
     */
    private val settings: List<NotificationSetting>
        get() = SettingsNotificationsFragment.getAvailableNotificationPreferences(fragment).orEmpty()

    override fun getItemCount(): Int = settings.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        // The read runs on the IO dispatcher inside the fragment's lifecycle scope; a failed read
        // leaves the rows as they were bound.
        fragment.lifecycleScope.launch {
            if (withContext(Dispatchers.IO) { NotificationSetting.load() }) notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchHolder {
        val context = parent.context
        // The one switch_hack_width size pads all four sides.
        val padding = context.resources.getDimensionPixelSize(R.dimen.switch_hack_width)
        val switchView = SwitchCompat(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        return SwitchHolder(switchView)
    }

    override fun onBindViewHolder(holder: SwitchHolder, position: Int) {
        val setting = settings[position]
        val switchView = holder.switchView
        switchView.setText(setting.title)
        // Cleared first so that restoring a recycled row's state does not count as a toggle.
        switchView.setOnCheckedChangeListener(null)
        // Until load has filled the shared states, this returns true.
        switchView.isChecked = setting.isEnabled()
        switchView.setOnCheckedChangeListener { _, isChecked ->
            Analytics.track("NOTIFICATION_SETTING_TOGGLED", mapOf("setting" to setting.key, "is_enabled" to isChecked.toString()))
            // Runs in the fragment's lifecycle scope; FcmTokenUpdateService.schedule runs only
            // when setEnabled reports a successful save.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                // The device's push topics follow the switches.
                if (setting.setEnabled(isChecked)) FcmTokenUpdateService.schedule()
            }
        }
    }

    class SwitchHolder(val switchView: SwitchCompat) : RecyclerView.ViewHolder(switchView)
}
