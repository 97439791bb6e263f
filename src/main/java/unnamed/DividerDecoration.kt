package unnamed

/** The end-of-reading screens' name for the spaced divider between module rows. */
typealias DividerDecoration = SpaceDividerDecoration
