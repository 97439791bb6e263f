package unnamed

/** The app brands a document can be offered under; key is the build flavor's / supported_brands' name. */
enum class Brand(val key: String) {
    PREMIUM("premium"),
    DOCUMENTS("documents"),
}
