package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * State of AuthenticatedWebViewFragment: the fragment's arguments (auth_url, auth_post_data,
 * page_url, auth_username, auth_password), kept across recreation in the SavedStateHandle.
 */
class AuthenticatedWebViewViewModel(private val handle: SavedStateHandle) : ViewModel() {

    /** The arguments, or null when the fragment was given none. */
    val args: Bundle?
        get() = handle.keys().takeIf { it.isNotEmpty() }?.let { keys ->
            bundleOf(*keys.map { it to handle.get<Any?>(it) }.toTypedArray())
        }
}
