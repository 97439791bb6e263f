package unnamed

/** Item animator durations (ms) of the plan list: standard, or slower while a text row opens or closes. */
enum class PlanAnimationMode(
    val changeDuration: Long,
    val removeDuration: Long,
    val moveDuration: Long,
    val addDuration: Long,
) {
    STANDARD_ANIMATION(250, 120, 250, 120),
    EXPAND_COLLAPSIBLE_TEXT_ITEM(300, 120, 300, 300),
    COLLAPSE_COLLAPSIBLE_TEXT_ITEM(300, 300, 300, 120),
}
