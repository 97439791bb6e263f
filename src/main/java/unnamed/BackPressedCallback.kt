package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * System back for a reader panel shown as a fragment over the reader (end of preview, contents):
 * back ends the panel, through its own [Owner.endFragment] when it has one, else by popping the
 * host's fragment back stack.
 */
class BackPressedCallback(private val fragment: Fragment) : OnBackPressedCallback(true) {

    /** A panel that knows how to end itself. */
    fun interface Owner {
        fun endFragment()
    }

    override fun handleOnBackPressed() {
        val owner = fragment as? Owner
        if (owner != null) owner.endFragment() else LogHelper.popBackStack(fragment)
    }
}
