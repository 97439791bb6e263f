/*
 * Reports app foreground and background transitions to analytics by observing lifecycle events and
 * logging each event name before acting on it.
 */
package com.solvirel.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.solvirel.app.scranalytics.ScranalyticsTracker
import unnamed.LogHelper

class ProcessLifecycleMonitor : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogHelper.debug("ProcessLifecycleMonitor", event.name)
        when (event) {
            // ON_START and ON_STOP map to foreground and background; every other event is only
            // logged.
            Lifecycle.Event.ON_START -> ScranalyticsTracker.onAppForeground()
            Lifecycle.Event.ON_STOP -> ScranalyticsTracker.onAppBackground()
            else -> Unit
        }
    }
}
