package usecases

import unnamed.Analytics
import unnamed.FollowViewModel
import javax.inject.Inject

/** Follows the title (podcast, magazine) a document belongs to; answers whether the server took it. */
class CaseToFollowItem @Inject constructor() {

    data class Input(val docId: Int, val source: FollowSource)

    suspend operator fun invoke(input: Input): Boolean {
        val followed = FollowViewModel().setFollowed(input.docId, true)
        if (followed) Analytics.track("FOLLOW", mapOf("doc_id" to input.docId, "source" to input.source.analyticsName))
        return followed
    }
}
