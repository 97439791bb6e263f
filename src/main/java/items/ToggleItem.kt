package items

import android.view.View
import settings.BaseSettingsFragment

/**
 * A settings row with an on/off switch. [onToggle] gets the switch view (null when the toggle is
 * replayed without a tap) and its new state.
 */
interface ToggleItem : SettingsItem {
    val enabled: Boolean

    fun getDescription(): String

    fun isChecked(): Boolean

    fun onToggle(view: View?, fragment: BaseSettingsFragment, isChecked: Boolean)
}
