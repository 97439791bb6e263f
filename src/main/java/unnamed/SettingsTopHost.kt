package unnamed

import android.content.Context
import android.content.res.Resources
import com.solvirel.presentation.settings.fragment.SettingsTopFragment

/**
 * What the account page's adapter (SettingsTopAdapter) reads from its page: the fragment, its
 * resources and context. Valid only while the fragment is attached.
 */
class SettingsTopHost(val fragment: SettingsTopFragment) {
    val resources: Resources get() = fragment.resources
    val context: Context get() = fragment.requireContext()
}
