package unnamed

import android.view.View
import com.solvirel.app.library.LibraryTabFragment

/** The drawer's dismiss button: hides the library's filter drawer without applying anything. */
class DrawerDismissListener(@JvmField val site: Int, private val fragment: LibraryTabFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.drawer.hideDrawer()
    }
}
