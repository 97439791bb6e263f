package unnamed

/** The availability group of the library filters ("availability"): locked and unlocked titles. */
class AvailabilityFilter(label: String, options: List<FilterOption>) : FilterGroup("availability", label, options, false) {
    override fun copy(): Pill = AvailabilityFilter(label.toString(), copyOptions())
}
