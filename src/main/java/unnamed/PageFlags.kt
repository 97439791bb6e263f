package unnamed

/**
 * What a survey page shows around its questions: a local-only survey is drawn full screen without
 * the card, the footer carries the "powered by" branding, and the back button needs navigation
 * enabled and a point to go back to.
 */
data class PageFlags(
    val isLocalOnlySurvey: Boolean,
    val showFooter: Boolean,
    val navigationEnabled: Boolean,
    val canNavigateBack: Boolean,
)
