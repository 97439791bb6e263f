package unnamed

/** How the user may read a document now, from its restrictions (see DocUtils.getReadingAccess). */
enum class ReadingAccess {
    UNAVAILABLE,
    RESTRICTED,
    EXPIRING,
    CREDIT_REQUIRED,
    TIER_TRANSITION,
    AVAILABLE,
}
