package com.solvirel.app.globalnav

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.solvirel.app.reader0.docs.R

/**
 * The main menu's global navigation. Each tab names the fragment shown in the main menu's content
 * area, and its item on the bar (globalNav); the class is named by string so a tab screen can be
 * built without this file knowing it.
 */
object GlobalNav {

    enum class Tab(@StringRes val nameResource: Int, val fragmentClassName: String, @IdRes val itemId: Int) {
        HOME(R.string.tab_home, "com.solvirel.app.home.HomeFragmentPager", R.id.globalNavHome),
        BROWSE(R.string.tab_discover, "com.solvirel.presentation.modules.DiscoverFragment", R.id.globalNavBrowse),
        LIBRARY(R.string.tab_saved, "com.solvirel.app.library.LibraryPagerFragment", R.id.globalNavLibrary),
        TOP_CHARTS(R.string.tab_top_charts, "com.solvirel.app.discover_modules.top_charts.TopChartsFragment", R.id.globalNavTopCharts),
        ACCOUNT(R.string.tab_settings, "com.solvirel.app.account.AccountPageFragment", R.id.globalNavAccount);

        /** Fragment tag of this tab's screen in the main menu's content area. */
        val fragmentTag: String
            get() = "GlobalNavTab:$name"

        companion object {
            /** The tab called [name] (an ARG_SELECTED_TAB value); an unknown or missing name is HOME. */
            @JvmStatic
            fun fromName(name: String?): Tab = values().firstOrNull { it.name == name } ?: HOME
        }
    }
}
