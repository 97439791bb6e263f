package unnamed

/** How long an in-app message (a snackbar) stays: short, long, or until it is dismissed. */
enum class MessageDuration { SHORT, LONG, INDEFINITE }
