/*
 * Section header item whose equality and hash use exactly title, analyticsModuleType and
 * analyticsId; type takes no part in them.
 */
package unnamed

class VariantSection(
    val title: String,
    override val analyticsModuleType: String,
    override val analyticsId: String?
) : InterestItem() {
    override val type = ItemType.INTEREST_SECTION_HEADER_VARIANT_SECTION
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VariantSection) {
            return false
        }
        return this.title == other.title && this.analyticsModuleType == other.analyticsModuleType && this.analyticsId == other.analyticsId
    }
    /**
     * A null analyticsId hashes as 0, so equal objects still give equal hashes.
     */
    override fun hashCode() = (title.hashCode() * 31 + analyticsModuleType.hashCode()) * 31 + (analyticsId?.hashCode() ?: 0)
    override fun toString(): String {
        return "VariantSection(title=$title, analyticsModuleType=$analyticsModuleType, analyticsId=$analyticsId)"
    }
}
