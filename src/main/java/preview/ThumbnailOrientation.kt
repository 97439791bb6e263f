package preview

/** The shape of a document's thumbnail: a tall rectangle (books) or a square (audio, podcasts). */
enum class ThumbnailOrientation {
    RECTANGLE,
    SQUARE
}
