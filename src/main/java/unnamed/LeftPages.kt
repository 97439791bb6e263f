package unnamed

/** How many pages are left, counted to the end of the chapter, of the book, or of the preview. */
class LeftPages {
    enum class Scope { CHAPTER, BOOK, PREVIEW }
}
