/*
 * Header state wrapping one display string; equality, hash and printed text all depend only on
 * that string, which prints under the label ContentType.
 */
package unnamed

data class TextHeaderState(
    val displayString: String
): CatalogLabelBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextHeaderState) return false


        if (displayString != other.displayString) return false

        return true
    }
    override fun hashCode(): Int {
        return displayString.hashCode()
    }
    override fun toString(): String {
        return "ContentType(displayString=$displayString)"
    }
}
