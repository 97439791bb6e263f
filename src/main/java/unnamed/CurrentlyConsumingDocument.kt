/*
 * Holds one document's catalog, series, rating, chapter and reading-progress details as an
 * immutable value, with every constructor property overriding a member of DocumentRef.
 */
package unnamed

data class CurrentlyConsumingDocument(
    override val id: Int,
    override val title: String,
    override val secondarySubtitle: String?,
    override val author: String,
    override val narrator: String?,
    override val thumbnailBadgeBitmask: Long,
    override val documentType: DocType,
    override val readerType: ProviderKind,
    override val enclosingMembership: DescriptionFormatter,
    override val canonicalDocument: DocumentRef?,
    override val description: String?,
    override val shortDescription: String?,
    override val fullDescription: String?,
    override val publisher: Publisher?,
    override val uploader: String?,
    override val seriesMembership: SeriesMembership,
    override val seriesInfo: SeriesInfo,
    override val chapters: List<@JvmSuppressWildcards OverviewFormat>,
    override val globalReadingSpeedWPM: Float,
    override val wordCount: Int,
    override val rating: Rating,
    override val progress: TrackedReadingProgress?,
    override val restrictionOrThrottling: ContentSource,
    override val pageCount: Int,
    override val runtimeMillis: Long,
    override val releaseDateMillis: Long,
    override val interests: List<Any>,
    override val crosslinkFrom: SubscriptionTier?,
    override val isSaved: DataFlow,
    override val hasBeenRedeemed: Boolean,
    override val readingTimeMinutes: Int,
    override val catalogTier: Status?,
    override val isUnlocked: Boolean,
    override val contentPreviewType: ContentPreviewType,
    override val restrictionType: RestrictionType,
) : DocumentRef
