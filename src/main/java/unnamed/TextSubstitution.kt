/*
 * Pairs an original string with a mutable replacement, a flag for which of them is shown and an
 * optional LayoutCache, and compares instances by all four.
 */
package unnamed

class TextSubstitution(
    public val original: String,

    public var replacement: String,
) {
    /**
     * Starts false on every new instance and is not a constructor parameter. It still takes part
     * in equals and hashCode, so flipping it changes both.
     */
    public var isShowingSubstitution: Boolean = false

    public var layoutCache: LayoutCache? = null

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextSubstitution) return false

        val that = other

        if (original != that.original) return false
        if (replacement != that.replacement) return false
        if (isShowingSubstitution != that.isShowingSubstitution) return false
        if (layoutCache != that.layoutCache) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = original.hashCode()
        result = 31 * result + replacement.hashCode()
        result = 31 * result + isShowingSubstitution.hashCode()
        result = 31 * result + (if (layoutCache != null) layoutCache.hashCode() else 0)
        return result
    }

    /**
     * Prints only layoutCache and isShowingSubstitution, so original and replacement are absent
     * from the text.
     */
    public override fun toString(): String = "TextSubstitution(layoutCache=" + layoutCache + ", " +
        "isShowingSubstitution=" + isShowingSubstitution + ')'
}
