/*
 * Maps a raw catalog_tier string to a tier; null or any unlisted string gives UNKNOWN.
 */
package unnamed

/** A document's catalog_tier. */
enum class CatalogTier(val value: String) {
    STANDARD("standard"),
    PLUS("plus"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): CatalogTier = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
