package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Screens shown over another (added to the back stack) and what closes them. */
object FragmentNavigation {
    /**
     * Closes fragment: the back stack entry named by its tag (as the reader adds its screens) and
     * any above it; nothing when that entry was already popped. Untagged, the top entry.
     */
    @JvmStatic
    fun popFragment(fragment: Fragment) {
        val manager = fragment.parentFragmentManager
        if (manager.isStateSaved) {
            return
        }
        val tag = fragment.tag
        if (tag == null) {
            manager.popBackStack()
        } else {
            manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** Back goes to callback while fragment's view lives. */
    @JvmStatic
    fun addOnBackPressedCallback(callback: OnBackPressedCallback, fragment: Fragment) {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, callback)
    }
}

/** Back goes to callback while fragment's view lives. */
fun addOnBackPressedCallback(callback: OnBackPressedCallback, fragment: Fragment) {
    FragmentNavigation.addOnBackPressedCallback(callback, fragment)
}

/** Closes this fragment, shown over another through the back stack. */
fun Fragment.close() {
    FragmentNavigation.popFragment(this)
}
