package unnamed

/** The plan list's footer: the subscribe button, the web-checkout link and the HTML disclaimer. */
data class PlanFooterState(
    val primaryButtonText: String,
    val secondaryButtonText: String,
    val disclaimer: String,
)
