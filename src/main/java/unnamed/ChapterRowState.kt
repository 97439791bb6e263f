/*
 * Value object for one chapter row, holding its index, title, enabled flag and an optional
 * location label, compared field by field.
 */
package unnamed

class ChapterRowState(
    val index: Int,
    val title: String,
    val isEnabled: Boolean,
    val locationLabel: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterRowState) return false
        if (index != other.index) return false
        if (title != other.title) return false
        if (locationLabel != other.locationLabel) return false
        return isEnabled == other.isEnabled
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + title.hashCode()
        // A null label adds 0, so a null label and a label whose hash is 0 give the same hash but
        // still differ in equals.
        result = 31 * result + (locationLabel?.hashCode() ?: 0)
        result = 31 * result + isEnabled.hashCode()
        return result
    }

    override fun toString(): String =
        "ChapterRowState(index=$index, title=$title, locationLabel=$locationLabel, isEnabled=$isEnabled)"
}
