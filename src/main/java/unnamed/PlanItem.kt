package unnamed

/**
 * A selectable plan in the plan picker (e.g. SubscribeToPlan).
 */
abstract class PlanItem {
    /** A copy of this item with the given selection state. */
    abstract fun withSelected(selected: Boolean): PlanItem

    /** Store handle of the product this plan buys. */
    abstract fun productHandle(): String
}
