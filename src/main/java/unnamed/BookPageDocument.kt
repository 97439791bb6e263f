package unnamed

/**
 * The book page's model of a document (BookPageFragment.toPageModel maps the legacy Document to
 * it); the view model's navigation opens pages and readers from it.
 */
data class BookPageDocument(
    val serverId: Int,
    val title: String,
    val secondarySubtitle: String?,
    val authorName: String?,
    val contributorNames: String?,
    val badges: List<String>?,
    val documentType: DocumentMappers.DocumentType,
    val readerType: ReaderType,
    val membership: DocumentMembership,
    val canonicalDocument: BookPageDocument?,
    val description: String?,
    val shortDescription: String?,
    val fullDescription: String?,
    val publisher: PublisherMapper.Publisher?,
    val publication: Any?,
    val publisherName: String?,
    val seriesMembership: SeriesMembership,
    val seriesInfo: SeriesInfo,
    val readingSpeedWpm: Int,
    val wordCount: Int,
    val restrictionState: RestrictionState,
    val accessState: AccessState,
    val rating: RatingSummary,
    val pageCount: Int,
    val audioRuntimeMs: Long,
    val releasedAtMillis: Long,
    val analyticsId: String?,
    val interests: List<com.solvirel.api.models.Interest>,
    val brand: Brand?,
    val libraryState: LibraryState,
    val accessLevel: String,
    val catalogTier: CatalogTier,
    val unlocked: Boolean,
    val traits: DocumentTraitsMapper.Traits,
)
