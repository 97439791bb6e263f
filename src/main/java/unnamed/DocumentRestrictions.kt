package unnamed

/**
 * What a DocumentRestrictionsView shows: a message, its icon (-1 for none) and colour, how many
 * lines, and whether tapping it opens "learn more". Also the server's restriction values.
 */
class DocumentRestrictions(
    val text: String,
    val iconId: Int,
    val textColorId: Int,
    val maxLines: Int,
    val isLearnMoreClickable: Boolean,
) {
    /** catalog_tier_transition_type */
    object CatalogTierTransitionType {
        const val LEAVING = "leaving"
        const val JOINING = "joining"
    }
}
