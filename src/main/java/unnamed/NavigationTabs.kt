package unnamed

import com.solvirel.app.globalnav.GlobalNav

/** Kotlin callers name the main menu tab NavigationTab or ScreenTarget. */
typealias NavigationTab = GlobalNav.Tab

typealias ScreenTarget = GlobalNav.Tab
