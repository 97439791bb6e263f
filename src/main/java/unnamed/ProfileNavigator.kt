package unnamed

import android.app.Activity
import android.content.Intent
import com.solvirel.api.models.legacy.UserLegacy

/** Opens a contributor's or publisher's page: the list of their documents in a screen of its own. */
object ProfileNavigator {
    private const val SINGLE_FRAGMENT_ACTIVITY = "com.solvirel.app.util.SingleFragmentActivity"
    private const val USER_DOCUMENTS_FRAGMENT = "com.solvirel.presentation.modules.UserDocumentListFragment"

    @JvmStatic
    fun openProfile(activity: Activity, user: UserLegacy) {
        val intent = Intent().setClassName(activity, SINGLE_FRAGMENT_ACTIVITY)
        intent.putExtra("fragmentClass", USER_DOCUMENTS_FRAGMENT)
        intent.putExtra("user_id", user.serverId)
        user.nameOrUsername?.let { intent.putExtra("page_title", it) }
        intent.putExtra("ARG_SHOW_GLOBALNAV", true)
        activity.startActivity(intent)
    }
}
