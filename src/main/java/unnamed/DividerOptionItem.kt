package unnamed

/** A line between the entries of an options list; nothing to pick. */
class DividerOptionItem(override val id: String = "divider") : Pill("") {
    override val isUnchecked: Boolean
        get() = true

    override val checkedState: Int
        get() = 0

    override fun uncheck() {}

    override fun copy(): Pill = DividerOptionItem(id)
}
