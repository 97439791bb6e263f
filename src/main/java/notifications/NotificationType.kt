package notifications

/**
 * The kinds of push notification the server sends; [typeName] is the "type" value of the push
 * payload.
 */
enum class NotificationType(val typeName: String) {
    RETURN_TO_CONTENT("return_to_content"),
    RECOMMENDED_CONTENT("recommended_content"),
    RECOMMENDED_INTEREST("recommended_interest"),
    FOLLOW_MAGAZINES("follow_magazines"),
    AVAILABLE_TITLES("available_titles"),
    ACCOUNT_UPDATES("account_updates"),
    TOP_CHARTS("top_charts");

    companion object {
        /** The type whose [typeName] (or enum name) is [name], ignoring case; null when unknown. */
        @JvmStatic
        fun fromString(name: String?): NotificationType? {
            if (name == null) return null
            return values().firstOrNull { it.typeName.equals(name, true) || it.name.equals(name, true) }
        }
    }
}
