package unnamed

import android.view.View

/**
 * One row of a settings page (see SettingsPageFragment); the page's adapter picks the row's view
 * type from the item's class.
 */
interface SettingsItem

/**
 * A row with a title and an optional subtitle that runs [onClick] when tapped
 * (SettingsPageFragment.VIEW_TYPE_SETTING_CLICKABLE).
 */
interface ClickableSettingsItem : SettingsItem {
    val description: String
    val subtitle: String? get() = null
    val enabled: Boolean get() = true
    fun onClick(view: View)
}

/**
 * A row with an on/off switch (SettingsPageFragment.VIEW_TYPE_SETTING_TOGGLE); [onToggle] gets the
 * switch view and its new state.
 */
interface ToggleSettingsItem : SettingsItem {
    val description: String
    val isChecked: Boolean
    val enabled: Boolean get() = true
    fun onToggle(view: View, isChecked: Boolean)
}
