/*
 * Sends analytics events describing the credit types of documents the user can access, and logs
 * flow events with user, plan and flow details. Access is decided per document by loading it
 * through the ApiServiceImpl cast and reading its access state. Both hasAnyCreditType and
 * buildCreditTypeDocuments go through checkDocumentAccess, so reportCreditTypes checks access once
 * as a gate and again while building the payload.
 */
package unnamed

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CreditTypeReporter(val api: ApiService, val tracker: AnalyticsTracker) {

    /**
     * Same as the primary constructor, with the arguments in the other order.
     */
    constructor(tracker: AnalyticsTracker, api: ApiService) : this(api, tracker)

    /**
     * Builds one map per granted document. For ids [1, 2] where only 1 is granted and has types a
     * and b, the result is [{document_id=1, restricted_credit_types=a,b}]. Empty type lists are
     * reported as "unknown".
     */
    suspend fun buildCreditTypeDocuments(accessible: List<Int>): Array<Map<String, String>> =
        accessible.filter { docId -> checkDocumentAccess(docId) is AccessGranted }
            .map { docId ->
                val existingTypes = ((api as ApiServiceImpl).loadCreditInfo(docId) as DocumentCreditInfo)
                    .creditTypes.ifEmpty { listOf("unknown") }
                mapOf("document_id" to docId.toString(), "restricted_credit_types" to existingTypes.joinToString(","))
            }.toTypedArray()

    suspend fun reportCreditTypes(accessible: ArrayList<Int>, event: ReportKind) {
        try {
            // If no document is granted, nothing is tracked.
            if (!hasAnyCreditType(accessible)) return
            tracker.track(
                event.name, mapOf(
                    "document_credit_types" to Json.encodeToString(buildCreditTypeDocuments(accessible)),
                    "user_id" to (api as ApiServiceImpl).currentUserId()
                )
            )
        } catch (e: SuspendFailure) {
            // On SuspendFailure the event is still sent, but without any properties.
            tracker.track(event.name)
        }
    }

    suspend fun checkDocumentAccess(docId: Int) =
        ((api as ApiServiceImpl).loadDocument(docId) as DocumentRef).accessState()

    suspend fun hasAnyCreditType(docIds: List<Int>): Boolean {
        return docIds.any { docId -> checkDocumentAccess(docId) is AccessGranted }
    }

    fun logFlowEvent(eventAction: String, provider: AuthProvider?) {
        val currentFlow = (api as ApiServiceImpl).currentFlow

        val userId = api.currentUserId()
        val userPlan = api.currentPlan()
        // The user and plan are fetched first, but nothing is tracked when there is no current
        // flow.
        if (currentFlow == null) return

        // A missing plan or missing status falls back to UNKNOWN and PLAN_NO_TRIAL, which are
        // joined with "_" into plan_info.
        val plansSelectedString = userPlan?.subscription?.value ?: SubscriptionStatus.UNKNOWN
        val plansTypeString = userPlan?.trial?.value ?: TrialStatus.PLAN_NO_TRIAL

        tracker.track(
            eventAction, mapOf(
                "flow_id" to currentFlow.flowId,
                "page" to currentFlow.page,
                "action" to currentFlow.action,
                "method" to provider?.let { "auth0" },
                "doc_id" to currentFlow.documentId?.takeIf { it > 0 },
                "user_id" to userId,
                "available_plans" to currentFlow.eligiblePlans.joinToString(",") { plan -> plan.planName },
                "plan_info" to "${plansSelectedString}_${plansTypeString}",
                "plan_selected" to currentFlow.selectedPlan?.planName,
                "product_handle" to currentFlow.selectedPlan?.productHandle
            )
        )
    }
}
