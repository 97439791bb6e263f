package unnamed

/**
 * A group of filter options under one key. singleChoice groups (the content types) keep at most
 * one option picked. In option lists its options show as items.
 */
open class FilterGroup(
    @JvmField val key: String,
    label: String,
    @JvmField val options: List<FilterOption>,
    @JvmField val singleChoice: Boolean,
) : Pill(label) {
    fun options(): List<FilterOption> = options

    /** The options, as option lists read them. */
    val items: List<FilterOption>
        get() = options

    override val id: String
        get() = key

    override val isUnchecked: Boolean
        get() = options.none { it.selected }

    override val checkedState: Int
        get() = options.count { it.selected }

    override fun uncheck() {
        options.forEach { it.selected = false }
    }

    /** The same group with copies of the options. */
    override fun copy(): Pill = FilterGroup(key, label.toString(), copyOptions(), singleChoice)

    protected fun copyOptions(): List<FilterOption> = options.map { it.copy() as FilterOption }

    /** Picks or unpicks the option with the given value, unpicking the others in a single-choice group. */
    fun select(value: String, selected: Boolean) {
        for (option in options) {
            if (option.value == value) {
                option.selected = selected
            } else if (singleChoice && selected) {
                option.selected = false
            }
        }
    }
}
