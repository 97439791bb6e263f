package unnamed

/**
 * Posted on the app's EventBus when a screen over the reader (contents, notes and bookmarks) picks
 * a place in the book: the open reader of documentId shows page pageIndex (of its reading order)
 * and closes the screen.
 */
class ReaderJumpEvent(@JvmField val documentId: Int, @JvmField val pageIndex: Int)
