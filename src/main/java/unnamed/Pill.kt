package unnamed

/**
 * One entry of an options list (the filter drawers and pill rows): a toggle, a group of options, a
 * divider. id is the entry's key; label its title. The library's filters (FilterEntry) are pills.
 */
abstract class Pill(open val label: CharSequence) {
    abstract val id: String

    /** Whether nothing of the entry is picked. */
    abstract val isUnchecked: Boolean

    /** How much of the entry is picked (0 when nothing). */
    abstract val checkedState: Int

    /** Unpicks everything of the entry. */
    abstract fun uncheck()

    /** An independent copy (options lists keep copies of what they are given). */
    abstract fun copy(): Pill

    /** Unpicks everything of the entry (the drawers' clear action). */
    open fun reset() {
        uncheck()
    }

    /** The entry's key (the same as id). */
    fun key(): String = id

    /** The entry's title as text. */
    fun label(): String = label.toString()

    /** How many of the entry's options are picked. */
    open fun selectedCount(): Int = checkedState
}
