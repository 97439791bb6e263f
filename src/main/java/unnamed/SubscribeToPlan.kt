/*
 * Holds the display data for one selectable subscription plan: its product handle, texts and
 * margins.
 */
package unnamed

internal data class SubscribeToPlan(
    val isSelected: Boolean,
    val productHandle: String,
    val planName: String,
    val unlocksCountText: CharSequence,
    val priceText: String,
    val ctaText: String,
    val promoBadge: String?,
    val leftMargin: Int,
    val rightMargin: Int,
    val trialUnlocksText: String?
) : PlanItem() {

    /**
     * Returns a copy with only the selection flag changed.
     */
    override fun withSelected(selected: Boolean): PlanItem = copy(isSelected = selected)

    override fun productHandle(): String = productHandle
}
