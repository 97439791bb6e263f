package preview

/** A document shown as a thumbnail in a row (a notification's document): its id and thumbnail shape. */
data class DocumentPreviewConfig(
    val documentId: Int,
    val orientation: ThumbnailOrientation
)
