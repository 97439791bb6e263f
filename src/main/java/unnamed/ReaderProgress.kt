package unnamed

/** Where the reader stands in the document, as the bottom HUD shows it. */
sealed class ReaderProgress
