package unnamed

/** What a tap in the subscription plan list asks for (PlanListAdapter hands it to the plan list screen). */
sealed interface PlanListAction

/** Buy [plan] through the store. */
data class PurchasePlanAction(val plan: PlanItem) : PlanListAction

/** The list's secondary link (below the plans). */
object SecondaryAction : PlanListAction

/** Expand the collapsible text row [itemId]; null collapses them all. */
data class ToggleCollapsibleTextAction(val itemId: Int?) : PlanListAction

/** Select the plan of store product [productId]. */
data class SelectProductAction(val productId: String) : PlanListAction
