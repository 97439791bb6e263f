package unnamed

/** Where a document stands in its series, for the book page model. */
data class SeriesInfo(
    val documentId: Int,
    val seriesTitle: String?,
    val membership: SeriesMembership,
    val positionInSeries: Int?,
    val nextDocumentId: Int?,
    val documentType: DocumentMappers.DocumentType,
    val readCount: Int,
    val documentCount: Int?,
)
