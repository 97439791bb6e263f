package unnamed

/**
 * Backend answer on whether the contact is in audience id; it may be reused until cacheUntilMs.
 */
data class AudienceTargetingResult(
    val id: String,
    val isSatisfied: Boolean,
    val cacheUntilMs: Long
)
