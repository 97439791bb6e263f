package com.solvirel.app.globalnav

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvirel.app.globalnav.GlobalNav.Tab

/**
 * Activity-scoped state of the global navigation: the current tab and the tab changes asked for.
 * A change goes started -> (host shows the tab's screen) -> completed.
 */
class GlobalNavViewModel : ViewModel() {

    /** One asked-for tab change, read once by the host that shows it. */
    class TabRequest(val tab: Tab, val triggerScranalytics: Boolean, val forceRefresh: Boolean, val args: Bundle?) {
        var handled = false
    }

    private var currentTab: Tab? = null
    private val tabChangeStarted = MutableLiveData<Tab>()
    private val tabChangeCompleted = MutableLiveData<Tab?>()
    private val tabRequests = MutableLiveData<TabRequest>()

    /** The selected tab, HOME until another one is selected. */
    fun getCurrentTab(): Tab = currentTab ?: Tab.HOME

    /** Null clears the selection (a screen outside the main menu is showing). */
    fun setCurrentTab(tab: Tab?) {
        currentTab = tab
    }

    fun getTabChangeStarted(): LiveData<Tab> = tabChangeStarted

    fun getTabChangeCompleted(): LiveData<Tab?> = tabChangeCompleted

    fun getTabRequests(): LiveData<TabRequest> = tabRequests

    /**
     * Asks for [tab]. Going to the tab already shown does nothing unless [forceRefresh] is set.
     */
    fun navigateToTab(tab: Tab, triggerScranalytics: Boolean, forceRefresh: Boolean, args: Bundle?) {
        val shown = tabChangeCompleted.value
        if (!forceRefresh && shown == tab && args == null) {
            currentTab = tab
            return
        }
        currentTab = tab
        tabChangeStarted.value = tab
        tabRequests.value = TabRequest(tab, triggerScranalytics, forceRefresh, args)
    }

    /** Marks [tab] selected without showing its screen. */
    fun selectTab(tab: Tab) {
        currentTab = tab
    }

    /** Selects [tab] and shows it. */
    fun selectTab(tab: Tab, triggerScranalytics: Boolean, forceRefresh: Boolean, args: Bundle?) {
        navigateToTab(tab, triggerScranalytics, forceRefresh, args)
    }

    /** Called by the host once the tab's screen is in place. */
    fun onTabChangeCompleted(tab: Tab) {
        currentTab = tab
        tabChangeCompleted.value = tab
    }
}
