package unnamed

import com.solvirel.app.ui.FollowIcon

/** A follow or unfollow made anywhere in the activity: the icon of the same title shows it. */
class FollowEventHandler(private val icon: FollowIcon) : (Any?) -> Any? {

    override fun invoke(event: Any?): Any? {
        val change = event as? FollowViewModel.FollowChange ?: return null
        if (change.docId == icon.documentId || change.targetId == icon.documentId) {
            FollowStateObserver(icon).onChanged(change.followed)
        }
        return null
    }
}
