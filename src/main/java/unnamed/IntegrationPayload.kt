package unnamed

/**
 * Data attached to an answer for one third-party integration, sent as a JSON object. Values are
 * strings, numbers, booleans, null, lists or nested maps of those.
 */
data class IntegrationPayload(
    val values: Map<String, Any?>
)
