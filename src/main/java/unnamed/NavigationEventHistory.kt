/*
 * Holds a merged navigation history together with the index of its current entry, and rejects an
 * inconsistent pair at construction. Equality and hashing use both fields, so two histories are
 * equal only when their lists are equal and their indexes match.
 */
package unnamed

class NavigationEventHistory(
    @JvmField val currentIndex: Int,
    @JvmField val mergedHistory: List<*>
) {

    /**
     * The no-argument form is the one valid empty state: index -1 with an empty list.
     */
    constructor() : this(-1, EmptyItemList.INSTANCE)

    init {
        // Either empty with index -1, or non-empty with the index inside the list.
        val inBounds = !mergedHistory.isEmpty() && currentIndex >= 0 && currentIndex < mergedHistory.size
        // For example, an empty list with index 0 fails, and so does a two-entry list with index
        // 2. An empty list with -1 passes, as does a two-entry list with index 1. The message
        // reports the received index and the list's index range.
        if ((!mergedHistory.isEmpty() || currentIndex != -1) && !inBounds) {
            ArgumentErrors.raise(
                TextJoiner.around(
                    currentIndex,
                    "Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '",
                    "', bounds = '"
                ),
                ListRanges.indicesOf(mergedHistory),
                "'."
            )
            throw NullPointerException()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other != null) {
            val otherClass = other.javaClass
            if (NavigationEventHistory::class.java == otherClass) {
                val history = other as NavigationEventHistory
                if (currentIndex != history.currentIndex) {
                    return false
                }
                if (mergedHistory != history.mergedHistory) {
                    return false
                }
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val i = currentIndex * 31
        return mergedHistory.hashCode() + i
    }

    override fun toString(): String {
        return "NavigationEventHistory(currentIndex=$currentIndex, mergedHistory=$mergedHistory)"
    }
}
