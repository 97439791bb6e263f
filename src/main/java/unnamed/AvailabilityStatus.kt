package unnamed

/** Whether a document can be opened at all. */
enum class AvailabilityStatus { Available, Unavailable }
