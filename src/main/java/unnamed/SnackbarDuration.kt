package unnamed

/** The snackbar lengths a message duration is shown with. */
enum class SnackbarDuration { SHORT, LONG, INDEFINITE }
