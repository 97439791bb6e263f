package unnamed

/** Values of a document's restrictions as the server sends them. */
object DocumentRestrictions {
    /** catalog_tier_transition_type */
    object CatalogTierTransitionType {
        const val LEAVING = "leaving"
        const val JOINING = "joining"
    }
}
