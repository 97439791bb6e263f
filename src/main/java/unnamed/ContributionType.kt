package unnamed

/**
 * The kind of contributors a contributor list shows (argument "contribution_type"): the authors or
 * the narrators of a title, the contributors of a book, or none known (INVALID).
 */
enum class ContributionType {
    AUTHOR,
    NARRATOR,
    BOOK,
    INVALID,
}
