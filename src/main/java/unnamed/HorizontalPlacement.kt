package unnamed

/** Which side of the page the jump-back tab holds itself on, or dismissed. */
enum class HorizontalPlacement { DISMISSED, LEFT, RIGHT }
