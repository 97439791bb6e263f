package unnamed

/** How long an ephemeral message (a toast) stays. */
enum class EphemeralDuration { SHORT, LONG }
