package unnamed

import android.view.View
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.account.ManageSubscriptionFragment
import component.drawer.Drawer

/**
 * The manage-subscription dismiss button: tells the view model, then closes the global drawer
 * that hosts the screen, or removes the screen when it is not in the drawer.
 */
class ManageSubscriptionDismissListener(private val fragment: ManageSubscriptionFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.onSubscriptionActionClicked()
        val drawer = fragment.activity?.findViewById<Drawer>(R.id.global_drawer_view)
        if (drawer != null) {
            drawer.hideDrawer()
        } else if (fragment.isAdded) {
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }
}
