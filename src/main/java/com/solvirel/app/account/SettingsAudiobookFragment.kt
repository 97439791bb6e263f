/*
 * Builds the audiobook settings screen from three rows: skip interval, autoplay and Waze. It hands
 * them to BaseSettingsFragment through getItems. Autoplay state lives in the view model, and its
 * LiveData observer refreshes that row. Skip interval changes arrive over EventBus only between
 * onStart and onStop. The Waze toggle checks the Bluetooth connect permission where the build
 * needs it and launches the system request through wazeLauncher; the result calls onToggle again
 * with a null view, so the cached switch is reused. Non-subscribers get a dialog whose reply may
 * open the account flow.
 */
package com.solvirel.app.account

import unnamed.AccountFlowAction
import accountflow.AccountFlowSource
import analytics.AnalyticsEvents
import anchors.ViewAnchor
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.solvirel.app.ui.MainMenuActivity
import com.solvirel.app.SolvirelApp
import com.solvirel.app.scranalytics.EventParams
import com.solvirel.app.ui.dialogs.AppDialog
import com.solvirel.app.waze.WazePermissionActivity
import unnamed.UserManager as SessionManager
import di.AppComponent
import events.SkipIntervalChangedEvent
import items.ClickableItem
import items.SettingsItem
import items.ToggleItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import popups.SkipIntervalPopup
import prefs.AudioPreferences
import com.solvirel.app.reader0.docs.R
import settings.BaseSettingsFragment
import util.BuildUtils
import viewmodels.AudiobookSettingsViewModel
import waze.WazeManager
import waze.WazeSettings
import unnamed.LogHelper
import unnamed.Analytics

class SettingsAudiobookFragment : BaseSettingsFragment() {

    /**
     * Set by the injection in the init block; toggleWaze and resolveWazeDialogStrings read it, and
     * a lateinit read before injection throws.
     */
    lateinit var userManager: SessionManager

    init {
        // Init blocks and property initializers run in declaration order, so injection happens
        // before the item objects declared below are built.
        AppComponent.get().inject(this)
    }

    /**
     * Scoped to this fragment and holds the autoplay flag that autoplayItem reads and writes.
     */
    private val viewModel: AudiobookSettingsViewModel by viewModels()

    /**
     * Registered during construction; the callback passes the Bluetooth permission outcome to
     * handleWazeResult.
     */
    private val wazeLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        handleWazeResult(isGranted)
    }

    private val TAG = "SettingsAudiobook"

    /**
     * Kept as a field so the EventBus handler can set its seconds and find its row by identity
     * with indexOf.
     */
    private val skipIntervalItem = SkipIntervalItem()

    /**
     * onToggle only writes to the view model; the row is redrawn by the LiveData observer set up
     * in onViewCreated.
     */
    private val autoplayItem: ToggleItem = object : ToggleItem {
        // The !! throws if getAutoplayEnabled() holds no value yet, so the value must exist by the
        // time the row is bound.
        override fun isChecked() = viewModel.getAutoplayEnabled().value!!
        override fun onToggle(view: View?, fragment: BaseSettingsFragment, isChecked: Boolean) {
            viewModel.setAutoplayEnabled(isChecked)

            // For example, turning autoplay on records is_enabled as the string "true" with source
            // "settings".
            val params = EventParams.of(
                    "source", "settings",
                    "is_enabled", isChecked.toString()
            )
            Analytics.track("AUTOPLAY_TOGGLED", params)
        }
        override fun getDescription(): String = getString(R.string.audiobook_autoplay)
        override val enabled = true
    }

    /**
     * Toggles the Waze connection, asking for the Bluetooth permission first where it is required.
     */
    private val wazeItem = object : ToggleItem {
        override fun getDescription(): String = SolvirelApp.getInstance().getString(R.string.connect_waze)

        private val label = ""
        // Reads WazeManager's live connection state instead of a stored flag, so a rebound row
        // shows the current connection.
        override fun isChecked(): Boolean = WazeManager.isConnected()
        override val enabled = true

        // Caches the switch from the last call that had a view, so handleWazeResult's calls with a
        // null view still act on that switch.
        private var switchView: SwitchCompat? = null

        override fun onToggle(view: View?, fragment: BaseSettingsFragment, isChecked: Boolean) {
            // A non-null view replaces the cached switch; a null view keeps the earlier one.
            if (view != null) {
                switchView = view as SwitchCompat
            }

            // If no switch was ever cached, for example when a permission result comes before any
            // toggle, the call is logged and dropped.
            val wazeToggle = switchView ?: run {
                LogHelper.info("SettingsAudiobookFragment", "SwitchView is null for CONNECT_WAZE ToggleItem")
                return
            }

            // On builds that need the runtime Bluetooth connect permission, the toggle goes
            // through the permission check first; otherwise it goes straight to toggleWaze.
            if (BuildUtils.requiresBluetoothConnectPermission()) {
                checkPermissionAndToggle(wazeToggle, fragment, isChecked)
            } else {
                toggleWaze(wazeToggle, fragment, isChecked)
            }
        }

        private fun checkPermissionAndToggle(switchView: SwitchCompat, fragment: BaseSettingsFragment, isChecked: Boolean) {
            val isGranted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
            // With the permission held, the call goes on to toggleWaze; without it, the switch is
            // forced off in both branches below.
            if (isGranted) {
                // Permission already granted
                toggleWaze(switchView, fragment, isChecked)
            } else {
                // Permission denied — check if we should show rationale
                val shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                // When a rationale is due, no request is made; the user sees only the toast and
                // the switch stays off.
                if (shouldShowRationale) {
                    // Revert the toggle and show rationale message
                    switchView.isChecked = false
                    Toast.makeText(
                        requireContext(),
                        R.string.bluetooth_permission_required,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Revert the toggle and request the permission when turning on
                    switchView.isChecked = false
                    // The system request is launched only when turning on, and its result comes
                    // back through handleWazeResult.
                    if (isChecked) {
                        wazeLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
                    }
                }
            }
        }

        // The analytics event fires first for every outcome; the code then branches on on or off,
        // subscriber status and Waze permission.
        private fun toggleWaze(switchView: SwitchCompat, fragment: BaseSettingsFragment, isChecked: Boolean) {
            // Analytics event
            AnalyticsEvents.WazeEvent.WAZE_CONNECTION_PERMISSION_TOGGLED.track(isChecked)

            if (isChecked) {
                // Only subscribers reach the connect paths; everyone else gets the dialog in the
                // else branch.
                if (userManager.isSubscriber()) {
                    // With Waze permission already held, the connection is marked as requested and
                    // automatic settings are applied.
                    if (WazeManager.hasPermission()) {
                        WazeManager.markConnectionRequested()
                        WazeManager.applySettings(WazeSettings.AUTO)
                    } else {
                        // The request is still marked, then the permission screen opens through
                        // MainMenuActivity's launcher; a null or other host activity launches
                        // nothing.
                        WazeManager.markConnectionRequested()
                        fragment.activity.let { activity ->
                            if (activity is MainMenuActivity) {
                                activity.wazePermissionLauncher.launch(
                                    WazePermissionActivity.createIntent(activity)
                                )
                            }
                        }
                        // The switch is set off even after the screen is launched; isChecked
                        // re-reads WazeManager when the row is next bound.
                        switchView.isChecked = false
                    }
                } else {
                    // Dialog copy depends on the user's account state
                    val (descriptionRes, positiveButtonRes) = resolveWazeDialogStrings()
                    // The reply is handled by WazeDialogResponseListener, which is passed by class
                    // rather than as an instance.
                    AppDialog.Builder()
                        .setTitle(R.string.waze_dialog_title)
                        .setMessage(descriptionRes)
                        .setPositiveButton(positiveButtonRes)
                        .setNegativeButton(R.string.cancel)
                        .setResponseListener(WazeDialogResponseListener::class.java)
                        .show(fragment.parentFragmentManager, "SettingsAudiobookFragment")
                }
            } else {
                // Turning off disconnects using the host activity, then clears the stored Waze
                // settings, in that order.
                fragment.requireActivity().apply {
                    WazeManager.disconnect(this)
                    WazeManager.clearSettings()
                }
            }
        }
    }

    /**
     * List order is the row order, and indexOf on this list gives the positions passed to
     * notifyItemChanged.
     */
    private val settingItems = listOf(
            skipIntervalItem,
            autoplayItem,
            wazeItem
    )

    /**
     * A nested, non-inner class, so it holds no fragment reference and gets the activity as an
     * argument in onResponse.
     */
    class WazeDialogResponseListener : AppDialog.ResponseListener {
        override fun onResponse(responseCode: Int, data: Bundle, activity: FragmentActivity) {
            // Response code 801 opens the account flow for Waze
            if (responseCode == 801) {
                // Starts the account flow marked as coming from settings, with the START_WAZE
                // action; any other response code does nothing.
                AccountFlowActivity
                    .Builder(activity, AccountFlowSource.WAZE)
                    .setFromSettings(true)
                    .setAction(AccountFlowAction.START_WAZE)
                    .start()
            }
        }
    }

    /**
     * Called with the result of the Bluetooth permission request launched via [wazeLauncher].
     */
    private fun handleWazeResult(isGranted: Boolean) {
        // A grant re-runs onToggle as turning on, which now passes the permission check. A denial
        // re-runs it as turning off; because the permission is still missing,
        // checkPermissionAndToggle only sets the cached switch off.
        if (isGranted) {
            wazeItem.onToggle(null, this, true)
        } else {
            // revert switch
            wazeItem.onToggle(null, this, false)

            Toast.makeText(
                requireContext(),
                R.string.bluetooth_permission_required,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun getTitle(): String = getString(R.string.audiobook_settings)

    override fun getItems(): List<SettingsItem> = settingItems

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SkipIntervalChangedEvent) {
        // Integer division drops partial seconds, so 15500 ms becomes 15.
        val seconds = event.getIntervalMillis() / 1000
        skipIntervalItem.seconds = seconds
        // Only the skip interval row is redrawn; with a null adapter, nothing is redrawn but the
        // new value is still stored in the item.
        requireRecyclerView().adapter?.notifyItemChanged(getItems().indexOf(skipIntervalItem))
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so skip interval changes posted while stopped never reach
        // skipIntervalItem.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters after super.onStop, mirroring onStart, so each start and stop cycle
        // registers exactly once.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings load before observing starts; the observer is tied to the view lifecycle and
        // redraws the autoplay row on each emitted value.
        viewModel.loadSettings()
        viewModel.getAutoplayEnabled().observe(viewLifecycleOwner, Observer {
            requireRecyclerView().adapter?.notifyItemChanged(getItems().indexOf(autoplayItem))
        })
    }

    /**
     * A marker interface that adds nothing to ClickableItem; SkipIntervalItem implements it.
     */
    interface DescribedItem : ClickableItem

    private class SkipIntervalItem : DescribedItem {
        override fun getDescription(): String = SolvirelApp.getInstance().getString(R.string.skip_interval)
        /**
         * Starts from the stored preference, and a zero or negative value falls back to 30: a
         * stored 0 gives 30, while 10 stays 10.
         */
        var seconds: Int? = (AudioPreferences.getInstance(SolvirelApp.getInstance()).getSkipIntervalSeconds()).takeIf { it > 0 } ?: 30

        override val enabled = true

        /**
         * seconds.toString() fills the format argument, so 30 becomes "30".
         */
        override fun getSubtitle(): String = SolvirelApp.getInstance().getString(R.string.skip_interval_seconds, seconds.toString())

        override fun onClick(view: View, fragment: BaseSettingsFragment) {
            AnalyticsEvents.AudioPlayerEvents.skipIntervalClicked("audiobook_settings")

            // Each click builds a new popup anchored to the clicked row with zero offsets; the
            // analytics call runs first with source audiobook_settings.
            val popup = SkipIntervalPopup().apply {
                setAnchor(ViewAnchor(view), 0, 0)
            }
            popup.show()
        }
    }

    /**
     * Returns the (descriptionRes, positiveButtonRes) pair for the Waze dialog, based on the user's account state.
     */
    private fun resolveWazeDialogStrings(): Pair<Int, Int> {
        // The checks run in order: missing account info, then trial days left, then paused. A
        // paused user with 3 trial days left still gets the trial text.
        val userInfo = userManager.getAccountInfo()
        return when {
            // Missing account info and the final else both give the default message and button.
            userInfo == null -> Pair(R.string.waze_dialog_default_message, R.string.waze_dialog_positive_button)
            SessionManager.getInstance().getTrialDaysLeft(userInfo) > 0 ->
                Pair(R.string.waze_dialog_trial_message, R.string.waze_dialog_positive_button)
            userInfo.isPaused ->
                Pair(R.string.waze_dialog_paused_message, R.string.waze_dialog_paused_positive_button)
            else ->
                Pair(R.string.waze_dialog_default_message, R.string.waze_dialog_positive_button)
        }
    }

    companion object
}
