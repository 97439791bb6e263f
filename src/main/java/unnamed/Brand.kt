package unnamed

/** The app brands a document can be offered under; key is the build flavor's / supported_brands' name. */
enum class Brand(val key: String) {
    PREMIUM("premium"),
    DOCUMENTS("documents");

    companion object {
        /** The brand of a build flavor's key; unknown keys are the premium brand. */
        @JvmStatic
        fun forFlavor(key: String): Brand = values().firstOrNull { it.key == key } ?: PREMIUM
    }
}
