/*
 * Turns a series_membership string into one of three constants, each keeping its string in value.
 */
package unnamed

/** A document's series_membership. */
enum class SeriesMembership(val value: String) {
    NONE("none"),
    CANONICAL("canonical"),
    MEMBER("member");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Member", null or any unlisted string gives
         * NONE.
         */
        @JvmStatic
        fun fromValue(value: String?): SeriesMembership = values().firstOrNull { it.value == value } ?: NONE
    }
}
