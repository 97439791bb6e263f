package unnamed

/** What a consent fragment was started with. */
data class ConsentArgs(
    val consentManager: ConsentManager,
    val translatedResourceBundle: ParcelableResourceBundle,
    val listenerId: String?,
    val startOnPreferences: Boolean,
)
