package unnamed

import android.view.View
import android.view.ViewGroup

/** Looks up the views of a hand-written binding. */
object ViewBindingUtils {
    /** The direct or nested child of [rootView] with [id], or null when it has none of that type. */
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            @Suppress("UNCHECKED_CAST")
            val found = rootView.getChildAt(i).findViewById<View>(id) as? T
            if (found != null) return found
        }
        return null
    }
}
