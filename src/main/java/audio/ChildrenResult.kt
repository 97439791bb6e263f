package audio

/** The entries of a browse folder, or why they could not be listed. */
sealed class ChildrenResult {
    data class Success(val items: List<BrowseItem>) : ChildrenResult()
    data class Failure(val message: String) : ChildrenResult()
}
