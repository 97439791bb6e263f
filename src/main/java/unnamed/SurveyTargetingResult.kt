package unnamed

/**
 * Backend answer on whether survey id may be shown to the contact; it may be reused until
 * cacheUntilMs.
 */
data class SurveyTargetingResult(
    val id: String,
    val canShow: Boolean,
    val cacheUntilMs: Long
)
