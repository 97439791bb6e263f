package unnamed

/**
 * Which Dorrotro consent setup to show: the configuration (texts, vendors, purposes) of the
 * customer's account, in the locale's language. Blank values mean no consent prompt is set up.
 */
data class DorrotroConfig(
    val configId: String,
    val customerId: String,
    val locale: String,
)
