package unnamed

/** The content-type group of the library filters ("formats"): one content type at a time. */
class FormatsFilter(label: String, options: List<FilterOption>) : FilterGroup("formats", label, options, true) {
    override fun copy(): Pill = FormatsFilter(label.toString(), copyOptions())
}
