package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The follow icon's tap: unfollows the title of [docId] when it was [followed], else follows it,
 * and records the action with the page it was made on.
 */
class FollowActionTask(
    private val followed: Boolean,
    private val viewModel: FollowViewModel,
    private val docId: Int,
    private val source: PageDestination,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.setFollowed(docId, !followed)) {
            Analytics.track(if (followed) "UNFOLLOW" else "FOLLOW", mapOf("doc_id" to docId, "source" to source.analyticsName))
        }
    }
}
