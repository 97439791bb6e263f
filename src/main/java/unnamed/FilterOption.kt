package unnamed

/**
 * A single pickable filter option. value is the LibraryFilter name it stands for; key is what the
 * screens look the entry up by (the same name for standalone options). In option lists it shows
 * as id / text / checked.
 */
open class FilterOption(
    @JvmField val key: String,
    label: String,
    @JvmField val value: String,
    @JvmField var selected: Boolean = false,
) : Pill(label) {
    override val id: String
        get() = key

    val text: CharSequence
        get() = label

    var checked: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    override val isUnchecked: Boolean
        get() = !selected

    override val checkedState: Int
        get() = if (selected) 1 else 0

    override fun uncheck() {
        selected = false
    }

    override fun copy(): Pill = FilterOption(key, label.toString(), value, selected)

    override fun toString(): String = "FilterOption($key=$selected)"
}
