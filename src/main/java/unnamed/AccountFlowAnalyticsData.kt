/*
 * Serializable snapshot of an account flow's analytics context; every field except the eligible
 * plans and page version may be null.
 */
package unnamed

import java.io.Serializable

data class AccountFlowAnalyticsData(
    val flowId: String?,
    val page: PageName?,
    val action: ActionType?,
    val eligiblePlans: List<String>,
    val selectedPlan: PlanSelection?,
    val documentId: Int?,
    val subscribePageVersion: Int
) : Serializable
