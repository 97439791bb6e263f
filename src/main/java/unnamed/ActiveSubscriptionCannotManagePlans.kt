/*
 * Carries the texts for a subscription settings entry whose plan cannot be managed, and gives it
 * value semantics by comparing, hashing and printing all five properties by hand.
 */
package unnamed

class ActiveSubscriptionCannotManagePlans(
        val showUnlocks: Boolean,
        val planTitle: String,
        val planDescription: String,
        val unlocksAvailable: String,
        val unlocksDescription: String?
    ) : SubscriptionModuleEntity(), SettingsEntity {
    /**
     * The checks run in a different order from the constructor, but every property is compared, so
     * two entries are equal only when all five match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveSubscriptionCannotManagePlans) return false
        if (planTitle != other.planTitle) return false
        if (planDescription != other.planDescription) return false
        if (unlocksAvailable != other.unlocksAvailable) return false
        if (unlocksDescription != other.unlocksDescription) return false
        if (showUnlocks != other.showUnlocks) return false
        return true
    }

    override fun hashCode(): Int {
        // Each property is folded in as 31 * result + hash, starting from the title's hash, so
        // equal entries always produce equal hashes.
        var result = planTitle.hashCode()
        result = 31 * result + planDescription.hashCode()
        result = 31 * result + unlocksAvailable.hashCode()
        // A null description contributes 0, which matches equals treating two null descriptions as
        // equal.
        result = 31 * result + (unlocksDescription?.hashCode() ?: 0)
        result = 31 * result + showUnlocks.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActiveSubscriptionCannotManagePlans(" +
            "planTitle=$planTitle, " +
            "planDescription=$planDescription, " +
            "unlocksAvailable=$unlocksAvailable, " +
            "unlocksDescription=$unlocksDescription, " +
            "showUnlocks=$showUnlocks)"
    }
}
