package unnamed

import android.content.Intent
import android.view.View
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.ui.FollowIcon

/** The follow icon's click: a signed-out user is sent to sign in, a signed-in one follows or unfollows. */
class FollowClickListener(private val icon: FollowIcon, private val source: PageDestination) : View.OnClickListener {

    override fun onClick(view: View) {
        icon.spring.setCurrentValue(0.0)
        if (!UserManager.getInstance().isLoggedIn()) {
            view.context.startActivity(Intent(view.context, AccountFlowActivity::class.java))
            return
        }
        icon.trackFollowAction(source)
    }
}
