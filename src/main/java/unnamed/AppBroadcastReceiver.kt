/*
 * Dispatches each received broadcast to one owner object, picking both the cast and the handling
 * by the integer kind fixed at construction. Each branch turns the intent into a call on its
 * owner: flags are set, events published, handler messages posted, or work handed to an executor,
 * runner or coroutine scope. Kinds 2 and 13 ignore the sticky broadcast replayed at registration.
 * Any kind other than 0 to 15 reaches the final branch, which checks the intent and its action
 * before scheduling work.
 */
package unnamed

import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.net.ConnectivityManager
import com.solvirel.presentation.share_quote.ShareQuoteImageTabFragment
import com.solvirel.presentation.share_quote.ShareQuoteTextTabFragment
import java.util.Locale
import java.util.concurrent.Executor

// One receiver class shared by several owners; kind selects the owner type of target.
class AppBroadcastReceiver(
    val target: Any?,
    val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Boolean,
) : BroadcastReceiver() {

    /**
     * Takes kind first and always passes false for the unused marker, so both constructors build
     * the same receiver for the same kind and target.
     */
    constructor(kind: Int, target: Any?) : this(target, kind, false)

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            // The listener is reached through the holder's target field, and the new default
            // locale is sent as a language tag such as en-US.
            0 -> ((target as SharedHolder).target as LocaleChangeListener).notifyLocaleChanged(
                Locale.getDefault().toLanguageTag()
            )
            1 -> (target as DocumentStrategy).refresh()
            2 -> {
                val s = target as AudioRouteState
                // A sticky broadcast is delivered once on registration with the last state;
                // skipping it means routes are published only for changes that arrive afterwards.
                if (!isInitialStickyBroadcast) {
                    val devices = s.currentDevices()
                    s.publish(
                        AudioRoutes.resolve(
                            context,
                            intent,
                            s.router as RouteConfig,
                            s.device as AudioDeviceInfo,
                            devices
                        )
                    )
                }
            }
            3 -> {
                val holder = target as ContextHolder2
                val action = intent!!.action
                if (action == "android.intent.action.DOCK_EVENT") {
                    // A missing dock-state extra yields -1, so docked is true only when the extra
                    // is exactly 2.
                    val docked = intent.getIntExtra(
                        "android.intent.extra.DOCK_STATE",
                        -1
                    ) == 2
                    // Update runs only when the flag actually changes, so repeated dock events
                    // with the same state cause no work.
                    if (docked != holder.isCarMode) {
                        holder.isCarMode = docked
                        holder.update()
                    }
                } else if (action == UiModeManager.ACTION_ENTER_CAR_MODE || action == UiModeManager.ACTION_EXIT_CAR_MODE) {
                    // For entering or leaving car mode, the flag is read back from the UI mode
                    // manager instead of the intent, and update runs every time.
                    holder.isCarMode = (holder.uiModeManager.value as UiModeManager).currentModeType == 3
                    holder.update()
                }
            }
            4 -> {
                val tracker = target as BatteryStateTracker
                // Stage picks which pair of actions this tracker reacts to, and any stage other
                // than 0 or 1 uses the storage pair. Each pair maps to updateCharging true or
                // false, and unmatched actions are ignored after logging.
                when (tracker.stage) {
                    0 -> {
                        // An intent with no action ends onReceive here, before anything is logged.
                        val action = intent!!.action ?: return
                        ImageParams.logger().log(PowerTags.TAG, "Received $action")
                        when (action) {
                            "android.os.action.CHARGING", "android.intent.action.ACTION_POWER_CONNECTED" -> tracker.updateCharging(
                                true
                            )
                            "android.os.action.DISCHARGING", "android.intent.action.ACTION_POWER_DISCONNECTED" -> tracker.updateCharging(
                                false
                            )
                        }
                    }
                    1 -> {
                        val action = intent!!.action ?: return
                        ImageParams.logger().log(BatteryTags.TAG, "Received $action")
                        when (intent.action) {
                            "android.intent.action.BATTERY_OKAY" -> tracker.updateCharging(true)
                            "android.intent.action.BATTERY_LOW" -> tracker.updateCharging(false)
                        }
                    }
                    else -> {
                        val action2 = intent!!.action ?: return
                        ImageParams.logger().log(StorageTags.TAG, "Received $action2")
                        when (intent.action) {
                            "android.intent.action.DEVICE_STORAGE_OK" -> tracker.updateCharging(true)
                            "android.intent.action.DEVICE_STORAGE_LOW" -> tracker.updateCharging(false)
                        }
                    }
                }
            }
            5 -> {
                val monitor = target as PowerSaveMonitor
                // If the power manager is absent or yields null, state keeps its previous value.
                monitor.powerManager?.isPowerSaveMode?.let {
                    monitor.state = it
                }
            }
            6 -> {
                val t = target as NetworkStateTarget
                if (intent != null) {
                    val action = intent.action
                    if ("android.intent.action.AIRPLANE_MODE" == action) {
                        // Without a state extra no message is posted, since the default false
                        // could not be told apart from a real off.
                        if (intent.hasExtra("state")) {
                            val isEnabled = intent.getBooleanExtra("state", false)
                            val handler = t.handler
                            // The enabled flag travels as arg1, 1 or 0, with arg2 fixed at 0.
                            handler.sendMessage(
                                handler.obtainMessage(
                                    10,
                                    if (isEnabled) 1 else 0, 0
                                )
                            )
                        }
                    } else if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                        NetworkLogs.logBuilder.run {
                            // The active network info is read at delivery time and can be null
                            // when no network is active. It is posted as the message object.
                            val activeNetworkInfo =
                                (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                            val h = t.handler
                            h.sendMessage(
                                h.obtainMessage(9, activeNetworkInfo)
                            )
                        }
                    }
                }
            }
            7 -> {
                // Connectivity is checked once, before the lock is taken, so every listener
                // receives the same value.
                val isConnected = ConnectivityMonitor.isConnected(context)
                LogHelper.warn("NetUtils", "connectivity changed... is connected = $isConnected")
                // Listeners are called while holding ConnectivityMonitor.lock, so another thread
                // taking that lock waits until every listener has run.
                synchronized(ConnectivityMonitor.lock) {
                    @Suppress("UNCHECKED_CAST")
                    val it = ((target as ConnectivityMonitor).listeners as Set<ConnectivityListener>).iterator()
                    while (it.hasNext()) {
                        it.next().onConnectivityChanged(isConnected)
                    }
                }
            }
            8 -> {
                if (intent?.action == "android.intent.action.AIRPLANE_MODE") {
                    // goAsync keeps the broadcast pending after onReceive returns. The
                    // PendingResult is passed into the task so the coroutine can complete it
                    // later.
                    val result = goAsync()
                    val m = target as NetworkMonitor
                    CoroutineLauncher.launch(m.scope, null, null, SuspendingTask(intent, m, result, null, 5), 3)
                }
            }
            9 -> {
                val s = target as MultiStateHolder
                (s.second as EventBus3).publish(s.isNetworkAvailable())
            }
            10 -> ((target as MonitorConfig).executor as Executor).execute(
                DispatchRunnable3(16, this, context)
            )
            11 -> (target as Observer).onNext(intent)
            12 -> {
                // Inside run the receiver is the action string, so equals compares it. A null
                // intent or action skips the branch.
                intent?.action?.run {
                    if (
                        equals("android.os.action.POWER_SAVE_MODE_CHANGED") ||
                        equals("android.os.action.DEVICE_IDLE_MODE_CHANGED")
                    ) {
                        val holder = target as ReceiverHolder
                        CoroutineLauncher.launch(
                            holder.scope,
                            null,
                            null,
                            PowerSaveReceiverRegistrar(
                                context,
                                holder,
                                null
                            ),
                            3
                        )
                    }
                }
            }
            13 -> if (!isInitialStickyBroadcast) {
                (target as ReadyListener).onReady()
            }
            // Kinds 14 and 15 close the hosting activity. A fragment with no activity attached
            // makes this a no-op.
            14 -> (target as ShareQuoteImageTabFragment).activity?.finish()
            15 -> (target as ShareQuoteTextTabFragment).activity?.finish()
            else -> {
                val c = target as MeasurementReceiver
                val nonNullIntent = intent
                // Both the null-intent and null-action cases only log an error. Logger and runner
                // are passed through checkInitialized before each use.
                if (nonNullIntent == null) {
                    val logger = c.logger
                    MeasurementReceiver.checkInitialized(logger)
                    logger.errorLog.log(
                        "App receiver called with null intent"
                    )
                } else {
                    val action3 = nonNullIntent.action
                    if (action3 == null) {
                        val logger = c.logger
                        MeasurementReceiver.checkInitialized(logger)
                        logger.errorLog.log("App receiver called with null action")
                    } else {
                        // The hash code is tested first, and equals then confirms the exact
                        // string, because different actions can share a hash.
                        val it = action3.hashCode().toLong()
                        if (it != -1928239649L && it == 1279883384L && action3.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                            val logger = c.logger
                            MeasurementReceiver.checkInitialized(logger)
                            logger.eventLog.log("[sgtm] App Receiver notified batches are available")
                            val runner = c.runner
                            MeasurementReceiver.checkInitialized(runner)
                            // This runnable is built with the receiver itself, whereas the
                            // triggers branch builds its runnable with the owner c.
                            runner.execute(
                                Runnable2(
                                    10,
                                    this
                                )
                            )
                        } else if (it == -1928239649L && action3.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            FeatureFlags.ensureLoaded()
                            // When the trigger flag is off, the receiver returns without logging
                            // anything, unlike the unknown-action case.
                            if (!c.config.isEnabled(
                                    null,
                                    Flags.triggerNotifications
                                )
                            ) {
                                return
                            }
                            val logger = c.logger
                            MeasurementReceiver.checkInitialized(logger)
                            logger.eventLog.log("App receiver notified triggers are available")
                            val runner = c.runner
                            MeasurementReceiver.checkInitialized(runner)
                            runner.execute(
                                Runnable2(
                                    11,
                                    c
                                )
                            )
                        } else {
                            val logger = c.logger
                            MeasurementReceiver.checkInitialized(logger)
                            logger.errorLog.log("App receiver called with unknown action")
                        }
                    }
                }
            }
        }
    }
}
