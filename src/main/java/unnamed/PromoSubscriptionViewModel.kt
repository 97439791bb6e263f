package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModel

/** The home's subscription promo: its button opens the subscribe flow (sign-up first when signed out). */
class PromoSubscriptionViewModel : ViewModel() {

    fun onCtaClicked(activity: Activity) {
        val launcher = AccountFlowLauncher(activity, PageName.HOME)
        launcher.actionType = if (UserManager.instance.isLoggedIn()) AccountFlowAction.SUBSCRIBE_MODAL else AccountFlowAction.SIGNUP
        launcher.start()
    }
}
