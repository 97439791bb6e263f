package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * The end of a book in the EPUB reader (argument "doc_id"): the same related modules, share and
 * return as the non-EPUB end of reading; the footer's return button closes the reader.
 */
class EndOfReadingEpubViewModel(savedStateHandle: SavedStateHandle) : EndOfReadingNonEpubViewModel(savedStateHandle) {

    /** The book read to its end. */
    val documentId: Int
        get() = savedStateHandle.get<Int>("doc_id") ?: -1

    fun handleFooterClick() {
        handleReturnClick()
    }
}
