package unnamed

import com.solvirel.api.models.legacy.UserLegacy

/** Analytics parameters of a tap on a contributor on a document's page. */
object ContributorAnalytics {
    @JvmStatic
    fun params(documentId: Int, contributor: UserLegacy, pageViewId: Any?): HashMap<String, Any?> = AnalyticsUtils.params(
        "doc_id", documentId,
        "contributor_id", contributor.serverId,
        "contribution_type", contributor.primaryContributionType,
        "context_session", pageViewId?.toString(),
    )
}
