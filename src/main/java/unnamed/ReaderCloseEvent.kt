package unnamed

/** EventBus event: a reader closed; the book page it was opened from reloads (progress, library state). */
class ReaderCloseEvent
