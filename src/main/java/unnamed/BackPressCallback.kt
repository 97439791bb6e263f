package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.solvirel.app.reader0.docs.R

/**
 * System back for an activity, registered with its OnBackPressedDispatcher. `kind` names the
 * screen and so its back logic; `owner` is that screen's activity:
 * - 1 app intro: back pages the intro pager back; on the first page it leaves.
 * - 2 article reader: leaves.
 * - 4 book page: the book page fragment (tag "BookPageActivity") is asked first; otherwise leaves.
 * - 5 document viewer: the viewer's own back order ([BackOrder]).
 * - 8 note editor: back saves and closes ([SaveOnClose]).
 * - 10 rating and review: back closes, asking first when a new review would be discarded ([Closable]).
 * - 13 single fragment host: the hosted fragment in R.id.frame is asked first; otherwise leaves.
 * - 14 help screens: pops one screen while the back stack holds any; otherwise leaves.
 * - 16 image viewer: back zooms the image back into place, as a tap does ([AnimatedClose]).
 * Any other kind leaves the activity.
 */
class BackPressCallback(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
) : OnBackPressedCallback(true) {

    /** A screen that runs its own back order. */
    fun interface BackOrder {
        fun handleBackPress()
    }

    /** A screen that saves what was entered and closes. */
    fun interface SaveOnClose {
        fun saveAndClose()
    }

    /** A screen that closes, possibly after asking to confirm. */
    fun interface Closable {
        fun handleClose()
    }

    /** A screen that animates itself closed; x + y == 0 means a tap (no pinch position). */
    fun interface AnimatedClose {
        fun animateClose(passedScale: Float, x: Int, y: Int)
    }

    override fun handleOnBackPressed() {
        val activity = owner as? FragmentActivity
        when (kind) {
            1 -> {
                val pager = activity?.window?.decorView?.let { findPager(it) }
                if (pager != null && pager.currentItem > 0) {
                    pager.currentItem = pager.currentItem - 1
                } else {
                    activity?.finish()
                }
            }
            4 -> {
                val fragment = activity?.supportFragmentManager?.findFragmentByTag("BookPageActivity")
                if (!(fragment is BackPressHandler && fragment.isAdded && fragment.onBackPressed())) {
                    activity?.finish()
                }
            }
            5 -> (owner as BackOrder).handleBackPress()
            8 -> (owner as SaveOnClose).saveAndClose()
            10 -> (owner as Closable).handleClose()
            13 -> {
                val fragment = activity?.supportFragmentManager?.findFragmentById(R.id.frame)
                if (!(fragment is BackPressHandler && fragment.isAdded && fragment.onBackPressed())) {
                    activity?.finish()
                }
            }
            14 -> {
                val fragmentManager = activity?.supportFragmentManager
                if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                } else {
                    activity?.finish()
                }
            }
            16 -> (owner as AnimatedClose).animateClose(1f, 0, 0)
            else -> activity?.finish()
        }
    }

    private fun findPager(view: View): ViewPager? {
        if (view is ViewPager) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPager(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
