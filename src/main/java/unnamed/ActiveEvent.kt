package unnamed

/**
 * An app event reported to the survey SDK: its name, its string properties and when it happened.
 */
data class ActiveEvent(
    val name: String,
    val properties: Map<String, String> = emptyMap(),
    val timestampMs: Long = System.currentTimeMillis()
)
