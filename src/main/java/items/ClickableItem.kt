package items

import android.view.View
import settings.BaseSettingsFragment

/** A settings row with a title and an optional subtitle that runs [onClick] when tapped. */
interface ClickableItem : SettingsItem {
    val enabled: Boolean

    fun getDescription(): String

    fun getSubtitle(): String? = null

    fun onClick(view: View, fragment: BaseSettingsFragment)
}
