package unnamed

/** A choice offered in the reader's display options. */
sealed class DisplayOptionValue {
    /** Text drawn at [percent] of the book's size. */
    data class FontSize(val percent: Int) : DisplayOptionValue()

    /** Pages painted in [theme]. */
    data class Theme(val theme: ReaderTheme) : DisplayOptionValue()
}
