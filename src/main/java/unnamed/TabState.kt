package unnamed

/** The jump-back tab showing its labels (expanded) or its icon only (collapsed). */
enum class TabState { EXPANDED, COLLAPSED }
