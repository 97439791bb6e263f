package widevine

/**
 * Stand-in for the Widevine licence client, not served here: what the app asks the licence
 * server for one downloaded document (its stream, how long the offline licence lasts, the current
 * token, when the token expires, the licence server and its custom request headers).
 */
data class DrmRequest(
    val docId: Int,
    val url: String?,
    val offlineLicenseTimeMillis: Long,
    val offlineLicense: String,
    val expiration: Long,
    val licenseServerUrl: String?,
    val customData: Map<String, String>?
)
