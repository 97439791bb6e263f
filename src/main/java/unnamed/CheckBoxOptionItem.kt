package unnamed

/** An options-list entry whose options can be picked together, shown as checkboxes or as pills (layout). */
class CheckBoxOptionItem(
    override val id: String,
    label: CharSequence,
    @JvmField val items: List<FilterOption>,
    @JvmField val layout: FilterLayout = FilterLayout.VERTICAL,
) : Pill(label) {
    override val isUnchecked: Boolean
        get() = items.none { it.checked }

    override val checkedState: Int
        get() = items.count { it.checked }

    override fun uncheck() {
        items.forEach { it.checked = false }
    }

    override fun copy(): Pill = CheckBoxOptionItem(id, label, items.map { it.copy() as FilterOption }, layout)
}
