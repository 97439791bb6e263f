package unnamed

/**
 * Where a tooltip's pointer triangle sits: below the tooltip (left or centred), above it (left or
 * right), or on its right side for a tooltip shown to the left of its anchor.
 */
enum class TooltipPosition {
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    TOP_LEFT,
    TOP_RIGHT,
    SIDE_LEFT,
}
