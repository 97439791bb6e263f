package unnamed

/**
 * How far an opening drawer unfolds: MATCH_CONTENT sizes the sheet to its content (capped at the
 * peek height), FULL opens it straight to the expanded height.
 */
enum class DrawerState {
    MATCH_CONTENT,
    FULL
}
