package unnamed

/** The jump-back tab's height on the page: centred, or the bias it shifted to in order to clear another view. */
enum class VerticalPlacement { MIDDLE, CUSTOM }
