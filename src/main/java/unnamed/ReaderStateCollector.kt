/*
 * Turns reader state values into view model updates, with variant choosing the stream: 0 handles
 * bookmark states for the current page, and any other variant turns document load states into
 * viewModel.upsellState. Each branch names its expected cases and treats anything else as
 * unreachable.
 */
package unnamed

class ReaderStateCollector(
    @JvmField val viewModel: EpubReaderViewModel,
    @JvmField val variant: Int,
) : ValueCollector {

    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                val state = value as BookmarkState?
                if (state is BookmarkStateNotReady) {
                    (viewModel.logger() as AnnotationDataBridgeImpl).logWarning(null, "EpubReaderFragmentViewModel", "Calling watch bookmarks too early.")
                } else if (state is PageState) {
                    viewModel.logger()
                    val isBookmarked = state.isBookmarked
                    LogHelper.debug("EpubReaderFragmentViewModel", "current page isBookmarked = " + isBookmarked)
                    viewModel.bookmarkedState.update(isBookmarked)
                } else if (state != BookmarkStateNone.instance) {
                    Assertions.unreachable()
                    return
                }
            }
            else -> {
                val state = value as DocumentLoadState?
                val upsellState = viewModel.upsellState
                if (state is DocumentLoaded) {
                    val document = state.document
                    val thumbnail = CoroutineHelper.documentThumbnail(document.parent, 3)
                    val emptyList = SharedLists.empty
                    // Document type ordinals 6 and 9 are audiobooks and podcast episodes
                    val ordinal = document.documentType.ordinal
                    val resourceType: ResourceType
                    // Every type ordinal other than the two checked maps to BOOK.
                    if (ordinal != 6) {
                        if (ordinal != 9) {
                            resourceType = ResourceType.BOOK
                        } else {
                            resourceType = ResourceType.PODCAST_EPISODE
                        }
                    } else {
                        resourceType = ResourceType.AUDIOBOOK
                    }
                    val readingState = document.readingState
                    val upsell: UpsellState
                    // Members get a state with the parent's title and a one-based position when a
                    // parent exists, so index 0 becomes 1; members without a parent and all
                    // non-members get only the resource type.
                    if (readingState.membershipType == MembershipType.MEMBERSHIP_TYPE_MEMBER) {
                        val parent = document.parent
                        upsell = if (parent != null) MemberUpsellState(resourceType, thumbnail, parent.title, readingState.index + 1) else MemberWithoutParentState(resourceType)
                    } else {
                        upsell = NonMemberUpsellState(resourceType)
                    }
                    upsellState.update(upsell)
                } else if (state == DocumentStatus.cleared) {
                    upsellState.update(null)
                } else if (state != DocumentStatus.pending) {
                    Assertions.unreachable()
                    return
                }
            }
        }
    }
}
