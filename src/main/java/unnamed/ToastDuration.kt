package unnamed

/** The toast lengths an ephemeral message is shown with. */
enum class ToastDuration { SHORT, LONG }
