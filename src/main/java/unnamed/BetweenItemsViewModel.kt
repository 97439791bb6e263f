/*
 * List item wrapping one divider view model; its string form is printed as BetweenItems.
 */
package unnamed

data class BetweenItemsViewModel(val dividerViewModel: DividerViewModel) : ListItemBase() {
    override fun toString(): String = "BetweenItems(dividerViewModel=$dividerViewModel)"
}
